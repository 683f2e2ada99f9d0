package com.google.firebase.iid;

/** Stand-in for Firebase's instance id result: the token the stand-in service hands out. */
public interface InstanceIdResult {
    String getToken();
}

package com.cyvivo.transportmanager.utils;

import android.content.Intent;

/**
 * Shared string constants: messages, server values, bundle and intent keys and tags. The server
 * values (roles, statuses, notification types) must match what the server sends.
 */
public class Constants
{
    public static final String EMPTY = "";
    public static final String ZERO = "0";
    public static final String FALSE = "false";

    // Messages shown to the user
    public static final String ERROR_MESSAGE = "We regret for the inconvenience. Please try after some time";
    public static final String VERIFICATION_TOKEN_SUCCESS = "A verification code has been sent to your email id";

    // Google Directions reply
    public static final String STATUS = "status";
    public static final String OK = "OK";
    public static final String REQUEST_DENIED = "REQUEST_DENIED";
    public static final String ERROR_MESSAGE_KEY = "error_message";

    // Point and time types of the trip screens
    public static final String START_POINT = "start_point";
    public static final String END_POINT = "end_point";
    public static final String PICKUP_POINT = "pickup_point";
    public static final String DROP_POINT = "drop_point";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";

    // Fragment tags of the pickers
    public static final String DATE_PICKER = "date_picker";
    public static final String TIME_PICKER = "time_picker";

    // Instant trip values
    public static final String REPEAT_YES = "yes";
    public static final String REPEAT_NO = "no";
    public static final String PENDING = "pending";

    // Server values
    public static final String EMERGENCY = "emergency";
    public static final String ALERT = "alert";
    public static final String DRIVER = "Driver";
    public static final String HELPER = "Helper";
    public static final String ALL = "All";
    public static final String RUNNING = "running";
    public static final String PARKED = "parked";
    public static final String IDLE = "idle";
    public static final String UNTRACKED = "untracked";
    public static final String POLYGON = "polygon";
    public static final String CIRCLE = "circle";
    public static final String AUDIO_READY_TO_PLAY = "ready_to_play";

    // Titles of the users overview
    public static final String TRANSPORT_MANAGER_TITLE = "Transport Managers";
    public static final String FLEET_MANAGER_TITLE = "Fleet Managers";
    public static final String DRIVER_TITLE = "Drivers";
    public static final String BUS_ASSISSTANT_TITLE = "Bus Assistants";

    // Bundle and intent keys
    public static final String TRIP_DETAILS = "trip_details";
    public static final String SELECTED_ORDER_LIST = "selected_order_list";
    public static final String VEHICLE_ID = "vehicle_id";
    public static final String DRIVER_ID = "driver_id";
    public static final String BUS_ASSISTANT_ID = "bus_assistant_id";
    public static final String FLEET_MANAGER_ID = "fleet_manager_id";
    public static final String TRANSPORT_MANAGER_ID = "transport_manager_id";
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_TO_ID = "message_to_id";

    // Notifications: broadcast action, link extra and the first segment of the link
    public static final String NOTIFICATION_RECIEVER = "com.cyvivo.transportmanager.NOTIFICATION_RECIEVER";
    public static final String NOTIFY_LINK = "notify_link";
    public static final String CHAT_NOTIFICATION = "chat";
    public static final String TRACK_NOTIFICATION = "track";
    public static final String UNTRACKED_NOTIFICATION = "untracked";
    public static final String VEHICLES_NOTIFICATION = "vehicles";
    public static final String HEALTH_NOTIFICATION = "health";

    /**
     * The notification intent waiting for Dashboard, which reads and clears it.
     */
    public static Intent intent;
}

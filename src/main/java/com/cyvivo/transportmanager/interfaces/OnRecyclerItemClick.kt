package com.cyvivo.transportmanager.interfaces

/**
 * Row listener that AllVehicleListAdapter keeps; it calls no member of it.
 */
interface OnRecyclerItemClick

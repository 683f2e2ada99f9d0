/*
 * Declares the HTTP contract the app uses with its backend: each method maps one endpoint to a
 * Retrofit Call, and Retrofit builds the implementation at runtime from the annotations. Every
 * method except the three GETs is a POST. For those POSTs, the converter the Retrofit instance was
 * built with serializes the request object into the body and turns the reply into the paired
 * response model. Relative paths are resolved against that instance's base URL, while the GET
 * methods take a whole URL from the caller. Nothing is sent until the caller runs execute() or
 * enqueue() on the returned Call.
 */
package com.cyvivo.transportmanager.retrofit;

import com.google.gson.JsonObject;
import com.cyvivo.transportmanager.adapters.HomeDataRequest;
import com.cyvivo.transportmanager.models.AddBusAssistantRequest;
import com.cyvivo.transportmanager.models.AddDriverRequest;
import com.cyvivo.transportmanager.models.AddFleetManagerRequest;
import com.cyvivo.transportmanager.models.AddInstantRequest;
import com.cyvivo.transportmanager.models.AddPickUpPointsRequest;
import com.cyvivo.transportmanager.models.AddPickUpPointsResponse;
import com.cyvivo.transportmanager.models.AddTransportManagerRequest;
import com.cyvivo.transportmanager.models.AddTripDetailsRequest;
import com.cyvivo.transportmanager.models.AddTripDetailsResponse;
import com.cyvivo.transportmanager.models.AddVehicleRequest;
import com.cyvivo.transportmanager.models.AnnouncementsResponse;
import com.cyvivo.transportmanager.models.BusAssistantListResponse;
import com.cyvivo.transportmanager.models.BusPositionRequest;
import com.cyvivo.transportmanager.models.BusPositionResponse;
import com.cyvivo.transportmanager.models.ChangePasswordRequest;
import com.cyvivo.transportmanager.models.CommonRequest;
import com.cyvivo.transportmanager.models.CommonResponse;
import com.cyvivo.transportmanager.models.CommunicationEmailsResponse;
import com.cyvivo.transportmanager.models.CommunicationNotificationsResponse;
import com.cyvivo.transportmanager.models.DeleteNotificationRequest;
import com.cyvivo.transportmanager.models.DeleteTripRequest;
import com.cyvivo.transportmanager.models.DeviceHealthRequest;
import com.cyvivo.transportmanager.models.DeviceHealthResponse;
import com.cyvivo.transportmanager.models.DriverResponse;
import com.cyvivo.transportmanager.models.FleetManagerResponse;
import com.cyvivo.transportmanager.models.HomeDataResponse;
import com.cyvivo.transportmanager.models.LoginRequest;
import com.cyvivo.transportmanager.models.MessageDetailsRequest;
import com.cyvivo.transportmanager.models.MessageDetailsResponse;
import com.cyvivo.transportmanager.models.MessageReplyRequest;
import com.cyvivo.transportmanager.models.MessagesRequest;
import com.cyvivo.transportmanager.models.MessagesResponse;
import com.cyvivo.transportmanager.models.NewAnnouncementRequest;
import com.cyvivo.transportmanager.models.NewCommunicationEmailsRequest;
import com.cyvivo.transportmanager.models.NewCommunicationNotificationRequest;
import com.cyvivo.transportmanager.models.NewMessageRequest;
import com.cyvivo.transportmanager.models.NewMessageResponse;
import com.cyvivo.transportmanager.models.NotificationRequest;
import com.cyvivo.transportmanager.models.NotificationResponse;
import com.cyvivo.transportmanager.models.OptimisePickUpPointsRequest;
import com.cyvivo.transportmanager.models.OptimisePickUpPointsResponse;
import com.cyvivo.transportmanager.models.RegisterRequest;
import com.cyvivo.transportmanager.models.RegisterResponse;
import com.cyvivo.transportmanager.models.ShiftResponse;
import com.cyvivo.transportmanager.models.SingleTrackRequest;
import com.cyvivo.transportmanager.models.SingleTrackResponse;
import com.cyvivo.transportmanager.models.TokenVerifyRequest;
import com.cyvivo.transportmanager.models.TransportManagerResponse;
import com.cyvivo.transportmanager.models.TripDetailsInfoResponse;
import com.cyvivo.transportmanager.models.TripListResponse;
import com.cyvivo.transportmanager.models.TripsCountResponse;
import com.cyvivo.transportmanager.models.UpdateBusAssistantRequest;
import com.cyvivo.transportmanager.models.UpdateDriverRequest;
import com.cyvivo.transportmanager.models.UpdateFleetManagerRequest;
import com.cyvivo.transportmanager.models.UpdatePickUpPointsRequest;
import com.cyvivo.transportmanager.models.UpdatePickUpPointsResponse;
import com.cyvivo.transportmanager.models.UpdateShiftTimeRequest;
import com.cyvivo.transportmanager.models.UpdateTransportManagerRequest;
import com.cyvivo.transportmanager.models.UpdateTripDetailsRequest;
import com.cyvivo.transportmanager.models.UpdateTripDetailsResponse;
import com.cyvivo.transportmanager.models.UpdateUserRequest;
import com.cyvivo.transportmanager.models.UpdateUserResponse;
import com.cyvivo.transportmanager.models.UserCountResponse;
import com.cyvivo.transportmanager.models.UserInfoResponse;
import com.cyvivo.transportmanager.models.UserListRequest;
import com.cyvivo.transportmanager.models.UserListResponse;
import com.cyvivo.transportmanager.models.UserProfileResponse;
import com.cyvivo.transportmanager.models.UserResponse;
import com.cyvivo.transportmanager.models.VehicleDetailsResponse;
import com.cyvivo.transportmanager.models.VehicleResponse;
import com.cyvivo.transportmanager.models.ViewAssistantResponse;
import com.cyvivo.transportmanager.models.ViewBusAssistantRequest;
import com.cyvivo.transportmanager.models.ViewDriverRequest;
import com.cyvivo.transportmanager.models.ViewDriverResponse;
import com.cyvivo.transportmanager.models.ViewFleetManagerRequest;
import com.cyvivo.transportmanager.models.ViewFleetManagerResponse;
import com.cyvivo.transportmanager.models.ViewTransportManagerRequest;
import com.cyvivo.transportmanager.models.ViewTransportManagerResponse;
import com.cyvivo.transportmanager.models.ViewTripRequest;
import com.cyvivo.transportmanager.models.ViewTripResponse;
import com.cyvivo.transportmanager.models.ViewVehicleRequest;
import com.cyvivo.transportmanager.models.ViewVehicleResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Callers get an instance through Retrofit.create. The interface holds no state, so one instance
 * can serve the whole app. Each returned Call can be executed only once and must be cloned to
 * retry.
 */
public interface IAppAPIs {

    /**
     * The paths have no leading slash, so they are appended to the base URL's path instead of
     * replacing it. With a base path of /app/, this posts to /app/api/fm/register. Retrofit also
     * requires the base URL to end in a slash, or building the client fails.
     */
    @POST("api/fm/register")
    Call<RegisterResponse> register(@Body RegisterRequest body);

    /**
     * Returns UserResponse, the same type as login, so one handler can take the result of
     * verifying a registration code and the result of signing in.
     */
    @POST("api/fm/register/verify")
    Call<UserResponse> tokenVerify(@Body TokenVerifyRequest body);

    /**
     * Resending the code posts the generic HomeDataRequest body instead of a dedicated model, and
     * the reply is read as RegisterResponse, the same type register returns.
     */
    @POST("api/fm/user/resend_verification_code")
    Call<RegisterResponse> resendToken(@Body HomeDataRequest body);

    @POST("api/fm/login")
    Call<UserResponse> login(@Body LoginRequest body);

    /**
     * Returns the bare CommonResponse that most write endpoints here share (adds, updates,
     * deletes, sends), so success or failure has to be read from that shared model rather than
     * from a typed payload.
     */
    @POST("api/fm/user/changepassword_by_id")
    Call<CommonResponse> updatePassword(@Body ChangePasswordRequest body);

    /**
     * Notification history is fetched with NotificationRequest, while removing notifications goes
     * through deleteNotifications further down with its own request type.
     */
    @POST("api/fm/notification/user_history")
    Call<NotificationResponse> notificationList(@Body NotificationRequest body);

    /**
     * getUserList and getDriverBusAssistantList take the same UserListRequest and return the same
     * UserListResponse; they differ only in the endpoint path.
     */
    @POST("api/fm/user/list")
    Call<UserListResponse> getUserList(@Body UserListRequest body);

    @POST("api/fm/user/info")
    Call<UserInfoResponse> getUserInfo(@Body HomeDataRequest body);

    /**
     * HomeDataRequest is the body for many read endpoints below (dashboard, vehicle lists,
     * tracking filters, shifts, counts, and the manager and driver lists), so a field added to it
     * is sent to all of them.
     */
    @POST("api/fm/dashboard")
    Call<HomeDataResponse> home(@Body HomeDataRequest body);

    @POST("api/fm/vehicle/list")
    Call<VehicleResponse> vehicleList(@Body HomeDataRequest body);

    @POST("api/fm/vehicle/details")
    Call<VehicleDetailsResponse> vehicleDetails(@Body HomeDataRequest body);

    /**
     * The tracking filters from here down to untracked all post HomeDataRequest and parse into
     * VehicleResponse. Only the path string as written, such as allparcked, selects which vehicles
     * come back, so it must match the server's route exactly.
     */
    @POST("api/fm/track/allvehicle")
    Call<VehicleResponse> allVehicle(@Body HomeDataRequest body);

    @POST("api/fm/track/allrunnings")
    Call<VehicleResponse> runningVehicle(@Body HomeDataRequest body);

    @POST("api/fm/track/allparcked")
    Call<VehicleResponse> parked(@Body HomeDataRequest body);

    @POST("api/fm/track/idle")
    Call<VehicleResponse> idle(@Body HomeDataRequest body);

    @POST("api/fm/track/nevertracked")
    Call<VehicleResponse> neverTracked(@Body HomeDataRequest body);

    @POST("api/fm/track/untracked")
    Call<VehicleResponse> untracked(@Body HomeDataRequest body);

    /**
     * Bus position and single-vehicle tracking use their own request and response models instead
     * of the shared HomeDataRequest and VehicleResponse pair.
     */
    @POST("api/fm/track/busposition")
    Call<BusPositionResponse> busPosition(@Body BusPositionRequest body);

    @POST("api/fm/vehicle/add")
    Call<CommonResponse> addVehicle(@Body AddVehicleRequest body);

    /**
     * Reuses AddVehicleRequest, the same body type as addVehicle, so only the path tells the
     * server whether to create or modify a vehicle.
     */
    @POST("api/fm/vehicle/update")
    Call<CommonResponse> updateVehicle(@Body AddVehicleRequest body);

    @POST("api/fm/user/view")
    Call<UserProfileResponse> getUserProfile(@Body HomeDataRequest body);

    @POST("api/fm/user/profileupdate")
    Call<UpdateUserResponse> updateUser(@Body UpdateUserRequest body);

    /**
     * Scheduled and dispatched trip lists share TripListResponse, and their view endpoints share
     * ViewTripRequest and ViewTripResponse, so the same parsing code can handle both kinds of
     * trip.
     */
    @POST("api/fm/scheduletrip/list")
    Call<TripListResponse> scheduleTrip(@Body HomeDataRequest body);

    @POST("api/fm/dispatch/list")
    Call<TripListResponse> dispatchTrip(@Body HomeDataRequest body);

    @POST("api/fm/scheduletrip/view")
    Call<ViewTripResponse> viewTripDetails(@Body ViewTripRequest body);

    @POST("api/fm/dispatch/view")
    Call<ViewTripResponse> viewDispatchTripDetails(@Body ViewTripRequest body);

    @POST("api/fm/shift/list")
    Call<ShiftResponse> shiftList(@Body HomeDataRequest body);

    @POST("api/fm/trips/count")
    Call<TripsCountResponse> tripsCount(@Body HomeDataRequest body);

    /**
     * Posts to the pickup/assigned path and reads the reply as VehicleResponse; the instant pickup
     * build endpoint is addInstantTrip further down.
     */
    @POST("api/fm/pickup/assigned")
    Call<VehicleResponse> instantTrip(@Body HomeDataRequest body);

    @POST("api/fm/report/devicehealth")
    Call<DeviceHealthResponse> deviceHealth(@Body DeviceHealthRequest body);

    @POST("api/fm/track/single")
    Call<SingleTrackResponse> trackSingle(@Body SingleTrackRequest body);

    @POST("api/fm/user/driver_bus_assistant_list")
    Call<UserListResponse> getDriverBusAssistantList(@Body UserListRequest body);

    @POST("api/fm/user/count")
    Call<UserCountResponse> userCount(@Body HomeDataRequest body);

    @POST("api/fm/driver/email_list")
    Call<CommunicationEmailsResponse> communicationEmailsList(@Body HomeDataRequest body);

    /**
     * The email endpoints come in pairs. The plain path and the path ending in /all take the same
     * NewCommunicationEmailsRequest type, so choosing which method to invoke is what separates a
     * targeted send from an /all send.
     */
    @POST("api/fm/composemail/todriver")
    Call<CommonResponse> addNewDriverEmails(@Body NewCommunicationEmailsRequest body);

    @POST("api/fm/composemail/todriver/all")
    Call<CommonResponse> addNewDriverEmailsAll(@Body NewCommunicationEmailsRequest body);

    @POST("api/fm/composemail/tohelper")
    Call<CommonResponse> addNewBusAssistantsEmails(@Body NewCommunicationEmailsRequest body);

    @POST("api/fm/composemail/tohelper/all")
    Call<CommonResponse> addNewBusAssistantsEmailsAll(@Body NewCommunicationEmailsRequest body);

    @POST("api/fm/pushnotification/todriver/list")
    Call<CommunicationNotificationsResponse> communicationNotificationsList(@Body HomeDataRequest body);

    @POST("api/fm/pushnotification/todriver/sent")
    Call<CommonResponse> addNewCommunicationNotification(@Body NewCommunicationNotificationRequest body);

    /**
     * Messaging runs through four calls: list, detail, new and reply. Only addNewMessage returns a
     * typed NewMessageResponse, while a reply gets the shared CommonResponse.
     */
    @POST("api/fm/message/list")
    Call<MessagesResponse> getMessageList(@Body MessagesRequest body);

    @POST("api/fm/message/detail")
    Call<MessageDetailsResponse> getMessageDetails(@Body MessageDetailsRequest body);

    @POST("api/fm/message/new")
    Call<NewMessageResponse> addNewMessage(@Body NewMessageRequest body);

    @POST("api/fm/message/reply")
    Call<CommonResponse> addMessageReply(@Body MessageReplyRequest body);

    /**
     * Announcements post CommonRequest rather than HomeDataRequest as their body, as do
     * tripDetailsInfo and busAssistantList.
     */
    @POST("api/fm/audio/list")
    Call<AnnouncementsResponse> getAnnouncementsList(@Body CommonRequest body);

    @POST("api/fm/audio/add")
    Call<CommonResponse> addNewAnnouncement(@Body NewAnnouncementRequest body);

    @POST("api/fm/scheduletrip/info")
    Call<TripDetailsInfoResponse> tripDetailsInfo(@Body CommonRequest body);

    /**
     * Each pickup point call has its own request and response pair, unlike most write endpoints in
     * this interface, which return CommonResponse.
     */
    @POST("api/fm/scheduletrip/optimize_pickup_point")
    Call<OptimisePickUpPointsResponse> optimisePickUpPoints(@Body OptimisePickUpPointsRequest body);

    @POST("api/fm/scheduletrip/add_pickuppoint")
    Call<AddPickUpPointsResponse> addPickUpPoints(@Body AddPickUpPointsRequest body);

    @POST("api/fm/scheduletrip/update_pickuppoint")
    Call<UpdatePickUpPointsResponse> updatePickUpPoints(@Body UpdatePickUpPointsRequest body);

    @POST("api/fm/instantpickup/build")
    Call<CommonResponse> addInstantTrip(@Body AddInstantRequest body);

    /**
     * deleteTrip returns CommonResponse, whereas updateTripDetails and addTripDetails return their
     * own response types.
     */
    @POST("api/fm/scheduletrip/delete")
    Call<CommonResponse> deleteTrip(@Body DeleteTripRequest body);

    @POST("api/fm/scheduletrip/update")
    Call<UpdateTripDetailsResponse> updateTripDetails(@Body UpdateTripDetailsRequest body);

    @POST("api/fm/scheduletrip/add")
    Call<AddTripDetailsResponse> addTripDetails(@Body AddTripDetailsRequest body);

    @GET
    Call<ResponseBody> callAnnouncementMP3Download(@Url String url);

    /**
     * The fleet manager, driver, bus assistant (helper path) and transport manager endpoints
     * follow the same list, view, add, update and delete pattern against their own paths.
     */
    @POST("api/fm/fleetmanager/list")
    Call<FleetManagerResponse> fleetManagerList(@Body HomeDataRequest body);

    @POST("api/fm/fleetmanager/view")
    Call<ViewFleetManagerResponse> viewFleetManager(@Body ViewFleetManagerRequest body);

    /**
     * Delete reuses the view request body, so the same identifying object both fetches a record
     * and removes it. Drivers, helpers, transport managers and vehicles do the same.
     */
    @POST("api/fm/fleetmanager/delete")
    Call<CommonResponse> deleteFleetManager(@Body ViewFleetManagerRequest body);

    @POST("api/fm/fleetmanager/add")
    Call<CommonResponse> addFleetManager(@Body AddFleetManagerRequest body);

    @POST("api/fm/fleetmanager/update")
    Call<CommonResponse> updateFleetManager(@Body UpdateFleetManagerRequest body);

    @POST("api/fm/driver/list")
    Call<DriverResponse> driverList(@Body HomeDataRequest body);

    @POST("api/fm/driver/view")
    Call<ViewDriverResponse> viewDriver(@Body ViewDriverRequest body);

    @POST("api/fm/driver/update")
    Call<CommonResponse> updateDriver(@Body UpdateDriverRequest body);

    @POST("api/fm/driver/add")
    Call<CommonResponse> addDriver(@Body AddDriverRequest body);

    @POST("api/fm/driver/delete")
    Call<CommonResponse> deleteDriver(@Body ViewDriverRequest body);

    /**
     * The helper list takes CommonRequest and returns BusAssistantListResponse, while the fleet
     * manager, driver and transport manager lists take HomeDataRequest.
     */
    @POST("api/fm/helper/list")
    Call<BusAssistantListResponse> busAssistantList(@Body CommonRequest body);

    @POST("api/fm/helper/view")
    Call<ViewAssistantResponse> viewBusAssistant(@Body ViewBusAssistantRequest body);

    @POST("api/fm/helper/delete")
    Call<CommonResponse> deleteBusAssistant(@Body ViewBusAssistantRequest body);

    @POST("api/fm/helper/add")
    Call<CommonResponse> addBusAssistant(@Body AddBusAssistantRequest body);

    @POST("api/fm/helper/update")
    Call<CommonResponse> updateBusAssistant(@Body UpdateBusAssistantRequest body);

    @POST("api/fm/transportmanager/list")
    Call<TransportManagerResponse> transportManagerList(@Body HomeDataRequest body);

    @POST("api/fm/transportmanager/view")
    Call<ViewTransportManagerResponse> viewTransportManager(@Body ViewTransportManagerRequest body);

    @POST("api/fm/transportmanager/add")
    Call<CommonResponse> addTransportManager(@Body AddTransportManagerRequest body);

    @POST("api/fm/transportmanager/update")
    Call<CommonResponse> updateTransportManager(@Body UpdateTransportManagerRequest body);

    @POST("api/fm/transportmanager/delete")
    Call<CommonResponse> deleteTransportManager(@Body ViewTransportManagerRequest body);

    /**
     * Posts DeleteNotificationRequest to the bulk_delete path and returns only CommonResponse, so
     * the caller learns success or failure but gets no list of what was removed.
     */
    @POST("api/fm/notification/bulk_delete")
    Call<CommonResponse> deleteNotifications(@Body DeleteNotificationRequest body);

    /**
     * vehicleDetails above posts HomeDataRequest to vehicle/details, whereas this posts
     * ViewVehicleRequest to vehicle/info and returns ViewVehicleResponse. deleteVehicle reuses the
     * same request type.
     */
    @POST("api/fm/vehicle/info")
    Call<ViewVehicleResponse> viewVehicle(@Body ViewVehicleRequest body);

    @POST("api/fm/shift/timeupdate")
    Call<CommonResponse> updateShiftTime(@Body UpdateShiftTimeRequest body);

    @POST("api/fm/vehicle/delete")
    Call<CommonResponse> deleteVehicle(@Body ViewVehicleRequest body);

    /**
     * As with the audio download, the caller builds the full URL, including any query parameters,
     * before calling. The reply is parsed into a generic JsonObject rather than a model class,
     * which needs a converter on the Retrofit instance that supports that type, and callers then
     * read fields by name.
     */
    @GET
    Call<JsonObject> googleDirections(@Url String url);

    /**
     * Same shape as googleDirections: a caller-built URL and a JsonObject reply. Because no model
     * class is bound, a field the caller expects but the reply lacks shows up only when that field
     * is read.
     */
    @GET
    Call<JsonObject> googleGeocodes(@Url String url);

}

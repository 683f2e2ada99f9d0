/*
 * Sends the app's server and map requests through one lazily created singleton. Each public method
 * asks the Retrofit-built IAppAPIs object for a new Call, hands the call's URL and the request
 * object to Utils.showInput, and enqueues the call, so no method returns a result. Outcomes go to
 * one of three listener fields, which screens set beforehand and which are read only when a
 * response arrives. A status of exactly 200 produces onSuccess with the body and a fixed tag
 * string. Other statuses produce onFailure with a message, and transport errors produce onFailure
 * with a fixed text, except that bus position and the Google lookups report nothing on failure.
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
import com.cyvivo.transportmanager.utils.Constants;
import com.cyvivo.transportmanager.utils.Utils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiService {

    /**
     * The single shared instance, null until getInstance first runs. After that, every caller gets
     * this same object and therefore shares the same three listener fields.
     */
    private static ApiService ourInstance;
    /**
     * Built once in the constructor and used by every request method below. Each method asks it
     * for a new Call on every invocation, because a Retrofit Call can be enqueued only once.
     */
    private IAppAPIs iAppAPIs;
    /**
     * The general-purpose listener that most methods report to. It is read inside the callbacks,
     * when the response arrives, not when the request is sent. So if another screen sets a
     * different listener while a request is in flight, the new listener receives the earlier
     * request's result. Most callbacks call it without a null check, so it has to be set before
     * those requests start.
     */
    private IApisCallbacks apisCallbacks;
    /**
     * Read only by callTrackAllVehicleApi, so the all-vehicle result can go to a different
     * receiver than apisCallbacks. It is written through its setter and has no getter.
     */
    private IApisAllVehiclesCallbacks apisAllVehiclesCallbacks;
    /**
     * Receives results of the pick-up point calls and of the geocode lookup that carries a list
     * position. The directions lookup also reports to it whenever it is non-null.
     */
    private IApisAddTripsCallbacks apisAddTripsCallbacks;
    /**
     * Raw-typed handle on the latest announcement download. Each new download overwrites it, so
     * cancelAnnouncementMP3DownloadApi reaches only the most recent one. Earlier downloads still
     * in flight keep running and still report to apisCallbacks.
     */
    private Call mp3DownloadCall;

    /**
     * Synchronized so that two threads finding ourInstance null at the same moment cannot each
     * build an instance. Two instances would mean screens register listeners on one copy while
     * requests run on the other, so results would reach the wrong listeners or none.
     */
    public static synchronized ApiService getInstance() {
        if (ourInstance == null)
            ourInstance = new ApiService();

        // The instance is held in a static field and nothing here resets it. Once created, it and
        // whatever listeners were set on it stay in place until the listeners are replaced.
        return ourInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object. create() builds the IAppAPIs
     * implementation from the Retrofit instance returned by RetrofitClient.getRetrofit(), and that
     * implementation is reused for every request.
     */
    private ApiService() {
        iAppAPIs = RetrofitClient.getRetrofit().create(IAppAPIs.class);
    }

    /**
     * Returns whichever general listener was set last, or null if setApisCallbacks has not been
     * called yet.
     */
    public IApisCallbacks getApisCallbacks() {
        return apisCallbacks;
    }

    /**
     * Returns the listener for the trip-building calls, or null if none has been registered.
     */
    public IApisAddTripsCallbacks getApisAddTripsCallbacks() {
        return apisAddTripsCallbacks;
    }

    /**
     * Replaces the previous general listener rather than adding a second one. The most recent
     * caller receives the result of every apisCallbacks response that arrives afterwards,
     * including responses to requests another screen started.
     */
    public void setApisCallbacks(IApisCallbacks apisCallbacks) {
        this.apisCallbacks = apisCallbacks;
    }

    /**
     * Must be set before callTrackAllVehicleApi is used, because its callbacks call this listener
     * without checking for null.
     */
    public void setApisAllVehiclesCallbacks(IApisAllVehiclesCallbacks apisAllVehiclesCallbacks) {
        this.apisAllVehiclesCallbacks = apisAllVehiclesCallbacks;
    }

    /**
     * Must be set before the pick-up point calls and the positional geocode lookup, because their
     * callbacks use this listener without a null check.
     */
    public void setApisAddTripsCallbacks(IApisAddTripsCallbacks apisAddTripsCallbacks) {
        this.apisAddTripsCallbacks = apisAddTripsCallbacks;
    }

    /** Authentication APIs **/

    public void callLoginApi(LoginRequest loginRequest) {

        // Building the Call sends nothing yet. call.request() only assembles the HTTP request so
        // that its URL string can be handed to Utils.showInput along with the login request.
        Call<UserResponse> call = iAppAPIs.login(loginRequest);
        Utils.showInput(call.request().url().toString(), loginRequest);

        // enqueue returns immediately and the request completes later. Retrofit then runs exactly
        // one of onResponse or onFailure, so the caller learns the outcome only through
        // apisCallbacks.
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Only status 200 counts as success. The listener receives results of many
                // requests through the same onSuccess, so the tag passed here, together with the
                // body's type, is how it recognises a login result.
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/login");
                } else {
                    // For a status outside 200 to 299, Retrofit leaves body() null and puts the
                    // payload in errorBody(). This call then throws a NullPointerException, and
                    // the catch reports the HTTP reason phrase instead. The body's own message is
                    // used only for a 2xx status other than 200, such as 201, whose body Retrofit
                    // did parse.
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Falls back to the status line's reason text, for example Unauthorized
                        // for a 401. It is an empty string when the server sent no reason phrase.
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Runs when no usable HTTP response was obtained: no connection, a timeout, or a
                // body the converter could not parse. The Throwable is discarded and the listener
                // receives only this fixed sentence.
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Handles success and failure exactly as login does, but sends a RegisterRequest and expects a
     * RegisterResponse.
     */
    public void callRegisterApi(RegisterRequest registerRequest) {

        Call<RegisterResponse> call = iAppAPIs.register(registerRequest);
        Utils.showInput(call.request().url().toString(), registerRequest);

        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    // Registration and the resend call below both deliver a RegisterResponse. For
                    // a listener that handles both, only these two tags tell the results apart.
                    apisCallbacks.onSuccess(response.body(), "api/fm/register");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends a HomeDataRequest rather than a RegisterRequest, yet expects the same RegisterResponse
     * type as registration.
     */
    public void callResendTokenApi(HomeDataRequest commonRequest) {

        Call<RegisterResponse> call = iAppAPIs.resendToken(commonRequest);
        Utils.showInput(call.request().url().toString(), commonRequest);

        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/user/resend_verification_code");
                } else {
                    // Worked case: a 500 reply has a null body, so the getMessage call throws.
                    // onFailure then receives the reason phrase, for example Internal Server
                    // Error, instead of any message the server put in its error payload.
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Delivers a UserResponse, the same type as login. A screen that handles both can tell them
     * apart only by their two tags.
     */
    public void callTokenVerifyApi(TokenVerifyRequest tokenVerifyRequest) {

        Call<UserResponse> call = iAppAPIs.tokenVerify(tokenVerifyRequest);
        Utils.showInput(call.request().url().toString(), tokenVerifyRequest);

        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/register/verify");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Home APIs **/

    public void callHomeDataApi(HomeDataRequest homeDataRequest) {

        // HomeDataRequest is the input of many list and count calls further down. Those methods
        // differ only in the interface method they call, the response type and the tag.
        Call<HomeDataResponse> call = iAppAPIs.home(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<HomeDataResponse>() {
            @Override
            public void onResponse(Call<HomeDataResponse> call, Response<HomeDataResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    // Accepts any 200 body. The vehicle status lists that follow also require the
                    // body's result flag before they report success.
                    apisCallbacks.onSuccess(response.body(), "api/fm/dashboard");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeDataResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Unlike most methods here, this one needs both status 200 and body().isResult() before it
     * reports success.
     */
    public void callRunningVehicleApi(HomeDataRequest homeDataRequest) {

        Call<VehicleResponse> call = iAppAPIs.runningVehicle(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                // Worked case: status 200 with result true goes to onSuccess. Status 200 with
                // result false takes the else branch, where the parsed body exists, so its message
                // reaches onFailure without the catch. Status 404 has no parsed body and falls
                // back to the reason phrase.
                if (response.code() == 200 && response.body().isResult()) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/track/allrunnings");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Uses the same status-and-result check as the running list. A listener comparing tags must
     * match the tag string below exactly as it is spelled.
     */
    public void callParkedVehicleApi(HomeDataRequest homeDataRequest) {

        Call<VehicleResponse> call = iAppAPIs.parked(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                if (response.code() == 200 && response.body().isResult()) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/track/allparcked");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Idle vehicle list with the same status-and-result check. A false result still carries the
     * server's message to onFailure.
     */
    public void callIdleVehicleApi(HomeDataRequest homeDataRequest) {

        Call<VehicleResponse> call = iAppAPIs.idle(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                if (response.code() == 200 && response.body().isResult()) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/track/idle");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Untracked vehicle list, checked the same way as the other status lists.
     */
    public void callUnTrackedVehicleApi(HomeDataRequest homeDataRequest) {

        Call<VehicleResponse> call = iAppAPIs.untracked(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                if (response.code() == 200 && response.body().isResult()) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/track/untracked");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Never-tracked list, checked the same way. All five status lists deliver a VehicleResponse,
     * so the tag is the only way a shared listener can tell which list arrived.
     */
    public void callNeverTrackedVehicleApi(HomeDataRequest homeDataRequest) {

        Call<VehicleResponse> call = iAppAPIs.neverTracked(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                if (response.code() == 200 && response.body().isResult()) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/track/nevertracked");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Track APIs **/

    public void callTrackAllVehicleApi(HomeDataRequest homeDataRequest) {

        // Reports to apisAllVehiclesCallbacks instead of apisCallbacks. The all-vehicle result
        // therefore reaches its own receiver even while another screen holds the general listener.
        Call<VehicleResponse> call = iAppAPIs.allVehicle(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                // There is no isResult check here: any 200 body, whatever its result flag, is
                // passed on as a success.
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisAllVehiclesCallbacks.onSuccess(response.body(), "api/fm/track/allvehicle");
                } else {
                    try {
                        apisAllVehiclesCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisAllVehiclesCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                // Transport failures also go to apisAllVehiclesCallbacks, so apisCallbacks hears
                // nothing about this request in any outcome.
                apisAllVehiclesCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callSingleTrackApi(SingleTrackRequest singleTrackRequest) {

        // Looks up a single track from a SingleTrackRequest and delivers a SingleTrackResponse.
        Call<SingleTrackResponse> call = iAppAPIs.trackSingle(singleTrackRequest);
        Utils.showInput(call.request().url().toString(), singleTrackRequest);

        call.enqueue(new Callback<SingleTrackResponse>() {
            @Override
            public void onResponse(Call<SingleTrackResponse> call, Response<SingleTrackResponse> response) {
                // Reads the flag through getResult() on this response type. A 200 reply whose flag
                // is false is reported as a failure carrying the body's message, so onSuccess
                // fires only when the server marks the lookup as successful.
                if (response.code() == 200 && response.body().getResult()) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/track/single");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SingleTrackResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Reports only success. A non-200 status or a transport error produces no callback, so a
     * caller cannot count on hearing back for every request it makes.
     */
    public void callBusPositionApi(BusPositionRequest busPositionRequest) {

        Call<BusPositionResponse> call = iAppAPIs.busPosition(busPositionRequest);
        Utils.showInput(call.request().url().toString(), busPositionRequest);

        call.enqueue(new Callback<BusPositionResponse>() {
            @Override
            public void onResponse(Call<BusPositionResponse> call, Response<BusPositionResponse> response) {
                // There is no else branch: for a non-200 status, no listener is told anything.
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/track/busposition");
                }
            }

            // Transport errors are dropped here, without being handed to Utils or reported to any
            // listener.
            @Override
            public void onFailure(Call<BusPositionResponse> call, Throwable t) {

            }
        });
    }

    /** Trip APIs **/

    public void callScheduleTripApi(HomeDataRequest homeDataRequest) {

        // Returns the scheduled trip list. It shares TripListResponse with the dispatch list
        // below, and only the tag keeps the two apart.
        Call<TripListResponse> call = iAppAPIs.scheduleTrip(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<TripListResponse>() {
            @Override
            public void onResponse(Call<TripListResponse> call, Response<TripListResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/scheduletrip/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<TripListResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Calls iAppAPIs.instantTrip but expects a VehicleResponse, the same type the vehicle lists
     * use. A listener must key on this method's tag, not on the body type, to recognise the
     * result.
     */
    public void callInstantTripApi(HomeDataRequest homeDataRequest) {

        Call<VehicleResponse> call = iAppAPIs.instantTrip(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                // Accepts any 200 body without a result-flag check, unlike the tracking lists that
                // share VehicleResponse.
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/pickup/assigned");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Dispatch list, delivered as the same TripListResponse as the schedule list and told apart
     * from it by tag.
     */
    public void callDispatchTripApi(HomeDataRequest homeDataRequest) {

        Call<TripListResponse> call = iAppAPIs.dispatchTrip(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<TripListResponse>() {
            @Override
            public void onResponse(Call<TripListResponse> call, Response<TripListResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/dispatch/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<TripListResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Also returns a VehicleResponse, but it is accepted on status 200 alone, with no isResult
     * check.
     */
    public void callVehicleListApi(HomeDataRequest homeDataRequest) {

        Call<VehicleResponse> call = iAppAPIs.vehicleList(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/vehicle/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Requests vehicle details from a HomeDataRequest. The reply is a VehicleDetailsResponse, a
     * type no other method here returns.
     */
    public void callVehicleDetailsApi(HomeDataRequest homeDataRequest) {

        Call<VehicleDetailsResponse> call = iAppAPIs.vehicleDetails(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<VehicleDetailsResponse>() {
            @Override
            public void onResponse(Call<VehicleDetailsResponse> call, Response<VehicleDetailsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/vehicle/details");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleDetailsResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Vehicle APIs **/

    public void callAddVehicleApi(AddVehicleRequest addVehicleRequest) {

        // Add and update both send an AddVehicleRequest and get a CommonResponse back. Only the
        // interface method and the tag differ, so the listener can tell an add from an update by
        // tag alone.
        Call<CommonResponse> call = iAppAPIs.addVehicle(addVehicleRequest);
        Utils.showInput(call.request().url().toString(), addVehicleRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    // A CommonResponse is delivered whenever the status is 200, even if its
                    // contents describe a problem, because only the HTTP status is checked.
                    apisCallbacks.onSuccess(response.body(), "api/fm/vehicle/add");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Fetches one vehicle's data from a ViewVehicleRequest. The delete call below reuses this same
     * request type.
     */
    public void callViewVehicleApi(ViewVehicleRequest viewVehicleRequest) {

        Call<ViewVehicleResponse> call = iAppAPIs.viewVehicle(viewVehicleRequest);
        Utils.showInput(call.request().url().toString(), viewVehicleRequest);

        call.enqueue(new Callback<ViewVehicleResponse>() {
            @Override
            public void onResponse(Call<ViewVehicleResponse> call, Response<ViewVehicleResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/vehicle/info");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewVehicleResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Update reuses AddVehicleRequest, the type used for adding, and answers with a
     * CommonResponse.
     */
    public void callUpdateVehicleApi(AddVehicleRequest addVehicleRequest) {

        Call<CommonResponse> call = iAppAPIs.updateVehicle(addVehicleRequest);
        Utils.showInput(call.request().url().toString(), addVehicleRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/vehicle/update");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Deletes using a ViewVehicleRequest, the same type used for viewing, and reports a
     * CommonResponse.
     */
    public void callDeleteVehicleApi(ViewVehicleRequest viewVehicleRequest) {

        Call<CommonResponse> call = iAppAPIs.deleteVehicle(viewVehicleRequest);
        Utils.showInput(call.request().url().toString(), viewVehicleRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/vehicle/delete");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Reports APIs **/

    public void callDeviceHealthApi(DeviceHealthRequest deviceHealthRequest) {

        // Device health report from a DeviceHealthRequest. Success depends on status 200 alone.
        Call<DeviceHealthResponse> call = iAppAPIs.deviceHealth(deviceHealthRequest);
        Utils.showInput(call.request().url().toString(), deviceHealthRequest);

        call.enqueue(new Callback<DeviceHealthResponse>() {
            @Override
            public void onResponse(Call<DeviceHealthResponse> call, Response<DeviceHealthResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/report/devicehealth");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceHealthResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Notification APIs **/

    public void callNotificationListApi(NotificationRequest notificationRequest) {

        // Notification history from a NotificationRequest, delivered as a NotificationResponse.
        Call<NotificationResponse> call = iAppAPIs.notificationList(notificationRequest);
        Utils.showInput(call.request().url().toString(), notificationRequest);

        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/notification/user_history");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callDeleteNotificationsApi(DeleteNotificationRequest deleteNotificationRequest) {

        // Removes the notifications described by a DeleteNotificationRequest in a single request.
        // The reply is a CommonResponse.
        Call<CommonResponse> call = iAppAPIs.deleteNotifications(deleteNotificationRequest);
        Utils.showInput(call.request().url().toString(), deleteNotificationRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/notification/bulk_delete");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Shift list APIs **/

    public void callShiftListApi(HomeDataRequest homeDataRequest) {

        // Shift list from a HomeDataRequest, delivered as a ShiftResponse.
        Call<ShiftResponse> call = iAppAPIs.shiftList(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<ShiftResponse>() {
            @Override
            public void onResponse(Call<ShiftResponse> call, Response<ShiftResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/shift/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ShiftResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Vehicle Assistant APIs **/

    public void callBusAssistantListApi(CommonRequest commonRequest) {

        // Assistant list. Unlike the other list calls, it takes a CommonRequest rather than a
        // HomeDataRequest.
        Call<BusAssistantListResponse> call = iAppAPIs.busAssistantList(commonRequest);
        Utils.showInput(call.request().url().toString(), commonRequest);

        call.enqueue(new Callback<BusAssistantListResponse>() {
            @Override
            public void onResponse(Call<BusAssistantListResponse> call, Response<BusAssistantListResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/helper/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BusAssistantListResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callAddBusAssistantApi(AddBusAssistantRequest addBusAssistantRequest) {

        // Adds an assistant from an AddBusAssistantRequest. The answer is a CommonResponse,
        // checked by status only.
        Call<CommonResponse> call = iAppAPIs.addBusAssistant(addBusAssistantRequest);
        Utils.showInput(call.request().url().toString(), addBusAssistantRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/helper/add");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callViewVehicleAssistantApi(ViewBusAssistantRequest viewBusAssistantRequest) {

        // Fetches one assistant from a ViewBusAssistantRequest. The delete call below uses the
        // same request type.
        Call<ViewAssistantResponse> call = iAppAPIs.viewBusAssistant(viewBusAssistantRequest);
        Utils.showInput(call.request().url().toString(), viewBusAssistantRequest);

        call.enqueue(new Callback<ViewAssistantResponse>() {
            @Override
            public void onResponse(Call<ViewAssistantResponse> call, Response<ViewAssistantResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/helper/view");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewAssistantResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callUpdateVehicleAssistantApi(UpdateBusAssistantRequest updateBusAssistantRequest) {

        // updateVehicleAssistant further down sends the same request type through the same
        // interface method with the same tag. A listener therefore cannot tell which of the two
        // was called.
        Call<CommonResponse> call = iAppAPIs.updateBusAssistant(updateBusAssistantRequest);
        Utils.showInput(call.request().url().toString(), updateBusAssistantRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/helper/update");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callDeleteBusAssistantApi(ViewBusAssistantRequest viewBusAssistantRequest) {

        // Deletes using the ViewBusAssistantRequest type that the view call uses.
        Call<CommonResponse> call = iAppAPIs.deleteBusAssistant(viewBusAssistantRequest);
        Utils.showInput(call.request().url().toString(), viewBusAssistantRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/helper/delete");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Driver APIs **/

    public void callDriverListApi(HomeDataRequest homeDataRequest) {

        // Driver list from a HomeDataRequest, delivered as a DriverResponse.
        Call<DriverResponse> call = iAppAPIs.driverList(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<DriverResponse>() {
            @Override
            public void onResponse(Call<DriverResponse> call, Response<DriverResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/driver/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<DriverResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callAddDriverApi(AddDriverRequest addDriverRequest) {

        // Adds a driver from an AddDriverRequest. The reply is a CommonResponse.
        Call<CommonResponse> call = iAppAPIs.addDriver(addDriverRequest);
        Utils.showInput(call.request().url().toString(), addDriverRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/driver/add");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callViewDriverApi(ViewDriverRequest viewDriverRequest) {

        // One driver's data from a ViewDriverRequest. The delete call reuses this request type.
        Call<ViewDriverResponse> call = iAppAPIs.viewDriver(viewDriverRequest);
        Utils.showInput(call.request().url().toString(), viewDriverRequest);

        call.enqueue(new Callback<ViewDriverResponse>() {
            @Override
            public void onResponse(Call<ViewDriverResponse> call, Response<ViewDriverResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/driver/view");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewDriverResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callUpdateDriverApi(UpdateDriverRequest updateDriverRequest) {

        // updateDriver further down is the same request with the same tag, so results from either
        // method reach the listener identically.
        Call<CommonResponse> call = iAppAPIs.updateDriver(updateDriverRequest);
        Utils.showInput(call.request().url().toString(), updateDriverRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/driver/update");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callDeleteDriverApi(ViewDriverRequest viewDriverRequest) {

        // Deletes a driver using the request type the view call uses.
        Call<CommonResponse> call = iAppAPIs.deleteDriver(viewDriverRequest);
        Utils.showInput(call.request().url().toString(), viewDriverRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/driver/delete");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Fleet Manager APIs **/

    public void callFleetManagerListApi(HomeDataRequest homeDataRequest) {

        // Fleet manager list from a HomeDataRequest, delivered as a FleetManagerResponse.
        Call<FleetManagerResponse> call = iAppAPIs.fleetManagerList(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<FleetManagerResponse>() {
            @Override
            public void onResponse(Call<FleetManagerResponse> call, Response<FleetManagerResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/fleetmanager/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<FleetManagerResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callAddFleetManagerApi(AddFleetManagerRequest addFleetManagerRequest) {

        // Adds a fleet manager from an AddFleetManagerRequest. The reply is a CommonResponse.
        Call<CommonResponse> call = iAppAPIs.addFleetManager(addFleetManagerRequest);
        Utils.showInput(call.request().url().toString(), addFleetManagerRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/fleetmanager/add");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callViewFleetMangerApi(ViewFleetManagerRequest viewFleetManagerRequest) {

        // View request for one fleet manager. The delete call reuses ViewFleetManagerRequest.
        Call<ViewFleetManagerResponse> call = iAppAPIs.viewFleetManager(viewFleetManagerRequest);
        Utils.showInput(call.request().url().toString(), viewFleetManagerRequest);

        call.enqueue(new Callback<ViewFleetManagerResponse>() {
            @Override
            public void onResponse(Call<ViewFleetManagerResponse> call, Response<ViewFleetManagerResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/fleetmanager/view");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewFleetManagerResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callUpdateFleetManagerApi(UpdateFleetManagerRequest updateFleetManagerRequest) {

        // Update from an UpdateFleetManagerRequest. A non-2xx reply falls back to the reason
        // phrase, as elsewhere.
        Call<CommonResponse> call = iAppAPIs.updateFleetManager(updateFleetManagerRequest);
        Utils.showInput(call.request().url().toString(), updateFleetManagerRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/fleetmanager/update");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    public void callDeleteFleetManagerApi(ViewFleetManagerRequest viewFleetManagerRequest) {

        // Deletes a fleet manager with the view request type and reports a CommonResponse.
        Call<CommonResponse> call = iAppAPIs.deleteFleetManager(viewFleetManagerRequest);
        Utils.showInput(call.request().url().toString(), viewFleetManagerRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/fleetmanager/delete");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Transport Manger APIs **/

    public void callTransportManagerListApi(HomeDataRequest homeDataRequest) {

        // Transport manager list from a HomeDataRequest, delivered as a TransportManagerResponse.
        Call<TransportManagerResponse> call = iAppAPIs.transportManagerList(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<TransportManagerResponse>() {
            @Override
            public void onResponse(Call<TransportManagerResponse> call, Response<TransportManagerResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/transportmanager/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<TransportManagerResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callAddTransportManagerApi(AddTransportManagerRequest addTransportManagerRequest) {

        // Adds a transport manager from an AddTransportManagerRequest. The reply is a
        // CommonResponse.
        Call<CommonResponse> call = iAppAPIs.addTransportManager(addTransportManagerRequest);
        Utils.showInput(call.request().url().toString(), addTransportManagerRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/transportmanager/add");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callViewTransportMangerApi(ViewTransportManagerRequest viewTransportManagerRequest) {

        // One transport manager's data from a ViewTransportManagerRequest. The delete call reuses
        // that type.
        Call<ViewTransportManagerResponse> call = iAppAPIs.viewTransportManager(viewTransportManagerRequest);
        Utils.showInput(call.request().url().toString(), viewTransportManagerRequest);

        call.enqueue(new Callback<ViewTransportManagerResponse>() {
            @Override
            public void onResponse(Call<ViewTransportManagerResponse> call, Response<ViewTransportManagerResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/transportmanager/view");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewTransportManagerResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callUpdateTransortManagerApi(UpdateTransportManagerRequest updateTransportManagerRequest) {

        // Update from an UpdateTransportManagerRequest, checked by status only.
        Call<CommonResponse> call = iAppAPIs.updateTransportManager(updateTransportManagerRequest);
        Utils.showInput(call.request().url().toString(), updateTransportManagerRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/transportmanager/update");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callDeleteTransportManagerApi(ViewTransportManagerRequest viewTransportManagerRequest) {

        // Deletes a transport manager using the view request type.
        Call<CommonResponse> call = iAppAPIs.deleteTransportManager(viewTransportManagerRequest);
        Utils.showInput(call.request().url().toString(), viewTransportManagerRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/transportmanager/delete");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** User APIs **/

    public void callGetUserProfileApi(HomeDataRequest homeDataRequest) {

        // Profile view. Like the vehicle status lists, success also needs body().isResult(), so a
        // 200 reply whose flag is false goes to onFailure with the body's message.
        Call<UserProfileResponse> call = iAppAPIs.getUserProfile(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                if (response.code() == 200 && response.body().isResult()) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/user/view");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callUserInfoApi(HomeDataRequest homeDataRequest) {

        // User info delivered as a UserInfoResponse and accepted on status 200 alone.
        Call<UserInfoResponse> call = iAppAPIs.getUserInfo(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/user/info");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Messages APIs **/

    public void callMessagesList(MessagesRequest messagesRequest) {

        // Message list from a MessagesRequest, delivered as a MessagesResponse.
        Call<MessagesResponse> call = iAppAPIs.getMessageList(messagesRequest);
        Utils.showInput(call.request().url().toString(), messagesRequest);

        call.enqueue(new Callback<MessagesResponse>() {
            @Override
            public void onResponse(Call<MessagesResponse> call, Response<MessagesResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/message/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<MessagesResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callUserList(UserListRequest userListRequest) {

        // callDriverBusAssistantList sends the same UserListRequest and returns the same
        // UserListResponse. Their tags are the only thing that separates the two results.
        Call<UserListResponse> call = iAppAPIs.getUserList(userListRequest);
        Utils.showInput(call.request().url().toString(), userListRequest);

        call.enqueue(new Callback<UserListResponse>() {
            @Override
            public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/user/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserListResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callDriverBusAssistantList(UserListRequest userListRequest) {

        // Shares its request and response types with callUserList. Only the interface method and
        // the tag differ.
        Call<UserListResponse> call = iAppAPIs.getDriverBusAssistantList(userListRequest);
        Utils.showInput(call.request().url().toString(), userListRequest);

        call.enqueue(new Callback<UserListResponse>() {
            @Override
            public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/user/driver_bus_assistant_list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserListResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callNewMessage(NewMessageRequest newMessageRequest) {

        // Creates a message from a NewMessageRequest. The reply is a NewMessageResponse.
        Call<NewMessageResponse> call = iAppAPIs.addNewMessage(newMessageRequest);
        Utils.showInput(call.request().url().toString(), newMessageRequest);

        call.enqueue(new Callback<NewMessageResponse>() {
            @Override
            public void onResponse(Call<NewMessageResponse> call, Response<NewMessageResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/message/new");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<NewMessageResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callMessageDetails(MessageDetailsRequest messageDetailsRequest) {

        // Detail of one message from a MessageDetailsRequest, delivered as a
        // MessageDetailsResponse.
        Call<MessageDetailsResponse> call = iAppAPIs.getMessageDetails(messageDetailsRequest);
        Utils.showInput(call.request().url().toString(), messageDetailsRequest);

        call.enqueue(new Callback<MessageDetailsResponse>() {
            @Override
            public void onResponse(Call<MessageDetailsResponse> call, Response<MessageDetailsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/message/detail");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageDetailsResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Posts a reply from a MessageReplyRequest and reports a CommonResponse, handled the same way
     * as the calls above.
     */
    public void addMessageReply(MessageReplyRequest messageReplyRequest) {

        Call<CommonResponse> call = iAppAPIs.addMessageReply(messageReplyRequest);
        Utils.showInput(call.request().url().toString(), messageReplyRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/message/reply");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends an AddInstantRequest and reports a CommonResponse. callInstantTripApi above uses a
     * different interface method, request type and tag.
     */
    public void addInstantTrip(AddInstantRequest addInstantRequest) {

        Call<CommonResponse> call = iAppAPIs.addInstantTrip(addInstantRequest);
        Utils.showInput(call.request().url().toString(), addInstantRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/instantpickup/build");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Update Shift APIs **/

    public void updateShiftTime(UpdateShiftTimeRequest updateShiftTimeRequest) {

        // Shift time change from an UpdateShiftTimeRequest, answered with a CommonResponse.
        Call<CommonResponse> call = iAppAPIs.updateShiftTime(updateShiftTimeRequest);
        Utils.showInput(call.request().url().toString(), updateShiftTimeRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/shift/timeupdate");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Update Password Apis **/

    public void updatePassword(ChangePasswordRequest changePasswordRequest) {

        // If the server rejects the change with a non-2xx status, the listener gets the reason
        // phrase, not a message from the body, because body() is null in that case.
        Call<CommonResponse> call = iAppAPIs.updatePassword(changePasswordRequest);
        Utils.showInput(call.request().url().toString(), changePasswordRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/user/changepassword_by_id");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Update Manager APIs **/

    public void updateUser(UpdateUserRequest updateUserRequest) {

        // Profile update from an UpdateUserRequest. It returns an UpdateUserResponse rather than a
        // CommonResponse.
        Call<UpdateUserResponse> call = iAppAPIs.updateUser(updateUserRequest);
        Utils.showInput(call.request().url().toString(), updateUserRequest);

        call.enqueue(new Callback<UpdateUserResponse>() {
            @Override
            public void onResponse(Call<UpdateUserResponse> call, Response<UpdateUserResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/user/profileupdate");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateUserResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Update Driver APIs **/

    public void updateDriver(UpdateDriverRequest updateDriverRequest) {

        // Uses the same interface method, request type and tag as callUpdateDriverApi.
        Call<CommonResponse> call = iAppAPIs.updateDriver(updateDriverRequest);
        Utils.showInput(call.request().url().toString(), updateDriverRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/driver/update");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Update Helper APIs **/

    public void updateVehicleAssistant(UpdateBusAssistantRequest updateBusAssistantRequest) {

        // Uses the same interface method, request type and tag as callUpdateVehicleAssistantApi.
        Call<CommonResponse> call = iAppAPIs.updateBusAssistant(updateBusAssistantRequest);
        Utils.showInput(call.request().url().toString(), updateBusAssistantRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/helper/update");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Announcements APIs **/

    public void callAnnouncementsList(CommonRequest commonRequest) {

        // Announcement list from a CommonRequest, delivered as an AnnouncementsResponse.
        Call<AnnouncementsResponse> call = iAppAPIs.getAnnouncementsList(commonRequest);
        Utils.showInput(call.request().url().toString(), commonRequest);

        call.enqueue(new Callback<AnnouncementsResponse>() {
            @Override
            public void onResponse(Call<AnnouncementsResponse> call, Response<AnnouncementsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/audio/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AnnouncementsResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callAnnouncementMP3DownloadApi(String url) {

        // The Call is stored before it is enqueued so that cancelAnnouncementMP3DownloadApi can
        // reach it. A second download started before the first finishes replaces this reference.
        // Nothing is handed to Utils.showInput for this request.
        mp3DownloadCall = iAppAPIs.callAnnouncementMP3Download(url);
        mp3DownloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On status 200, the raw ResponseBody goes to the listener, which has to read and
                // close it. The tag is the url argument itself, so a listener can match each
                // download to the file it asked for.
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    try {
                        // This branch reads errorBody() rather than body(), since Retrofit places
                        // non-2xx payloads there. An error body of {"detail":"Not found."} gives
                        // onFailure the text Not found. An HTML page or JSON without a detail key
                        // makes JSONObject throw, and the catch reports the reason phrase. For a
                        // 2xx status other than 200, errorBody() is null, so that case also ends
                        // in the catch.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelling through cancelAnnouncementMP3DownloadApi also ends here, because
                // Retrofit reports a cancelled call through onFailure; a cancelled call reports
                // nothing.
                if (call.isCanceled())
                    return;
                // Any other transport error reaches the listener with the fixed apology text.
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void cancelAnnouncementMP3DownloadApi() {

        // The null check covers the case where no download has been started yet. Cancelling a Call
        // that has already completed has no effect.
        if (mp3DownloadCall != null)
            mp3DownloadCall.cancel();
    }

    public void addNewAnnouncement(NewAnnouncementRequest newAnnouncementRequest) {

        // New announcement from a NewAnnouncementRequest, answered with a CommonResponse.
        Call<CommonResponse> call = iAppAPIs.addNewAnnouncement(newAnnouncementRequest);
        Utils.showInput(call.request().url().toString(), newAnnouncementRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/audio/add");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callTripDetailsInfo(CommonRequest commonRequest) {

        // Trip info from a CommonRequest, delivered as a TripDetailsInfoResponse.
        Call<TripDetailsInfoResponse> call = iAppAPIs.tripDetailsInfo(commonRequest);
        Utils.showInput(call.request().url().toString(), commonRequest);

        call.enqueue(new Callback<TripDetailsInfoResponse>() {
            @Override
            public void onResponse(Call<TripDetailsInfoResponse> call, Response<TripDetailsInfoResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/scheduletrip/info");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<TripDetailsInfoResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void addTripDetails(AddTripDetailsRequest addTripDetailsRequest) {

        // Adds trip details and reports to apisCallbacks. The pick-up point calls below report to
        // apisAddTripsCallbacks instead.
        Call<AddTripDetailsResponse> call = iAppAPIs.addTripDetails(addTripDetailsRequest);
        Utils.showInput(call.request().url().toString(), addTripDetailsRequest);

        call.enqueue(new Callback<AddTripDetailsResponse>() {
            @Override
            public void onResponse(Call<AddTripDetailsResponse> call, Response<AddTripDetailsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/scheduletrip/add");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddTripDetailsResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callViewTripDetails(ViewTripRequest viewTripRequest) {

        // callViewDispatchTripDetails sends the same ViewTripRequest type and gets the same
        // ViewTripResponse type. The two are told apart only by tag.
        Call<ViewTripResponse> call = iAppAPIs.viewTripDetails(viewTripRequest);
        Utils.showInput(call.request().url().toString(), viewTripRequest);

        call.enqueue(new Callback<ViewTripResponse>() {
            @Override
            public void onResponse(Call<ViewTripResponse> call, Response<ViewTripResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/scheduletrip/view");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewTripResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callDeleteTrip(DeleteTripRequest deleteTripRequest) {

        // Deletes a trip from a DeleteTripRequest, answered with a CommonResponse.
        Call<CommonResponse> call = iAppAPIs.deleteTrip(deleteTripRequest);
        Utils.showInput(call.request().url().toString(), deleteTripRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/scheduletrip/delete");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Add Trips APIs **/

    public void callAddPickUpPoints(AddPickUpPointsRequest addPickUpPointsRequest) {

        // Reports to apisAddTripsCallbacks, not apisCallbacks, so the trip-building listener
        // receives pick-up results even while apisCallbacks belongs to another screen.
        Call<AddPickUpPointsResponse> call = iAppAPIs.addPickUpPoints(addPickUpPointsRequest);
        Utils.showInput(call.request().url().toString(), addPickUpPointsRequest);

        call.enqueue(new Callback<AddPickUpPointsResponse>() {
            @Override
            public void onResponse(Call<AddPickUpPointsResponse> call, Response<AddPickUpPointsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisAddTripsCallbacks.onSuccess(response.body(), "api/fm/scheduletrip/add_pickuppoint");
                } else {
                    try {
                        apisAddTripsCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisAddTripsCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddPickUpPointsResponse> call, Throwable t) {
                // Transport failures also go to apisAddTripsCallbacks, so this call never touches
                // apisCallbacks.
                apisAddTripsCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callOptimisePickUpPoints(OptimisePickUpPointsRequest optimisePickUpPointsRequest) {

        // Success and failure of the optimise request both go to apisAddTripsCallbacks. The reply
        // type is an OptimisePickUpPointsResponse.
        Call<OptimisePickUpPointsResponse> call = iAppAPIs.optimisePickUpPoints(optimisePickUpPointsRequest);
        Utils.showInput(call.request().url().toString(), optimisePickUpPointsRequest);

        call.enqueue(new Callback<OptimisePickUpPointsResponse>() {
            @Override
            public void onResponse(Call<OptimisePickUpPointsResponse> call, Response<OptimisePickUpPointsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisAddTripsCallbacks.onSuccess(response.body(), "api/fm/scheduletrip/optimize_pickup_point");
                } else {
                    try {
                        apisAddTripsCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisAddTripsCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<OptimisePickUpPointsResponse> call, Throwable t) {
                apisAddTripsCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void updateTripDetails(UpdateTripDetailsRequest updateTripDetailsRequest) {

        // Unlike the pick-up point calls around it, the trip update reports to apisCallbacks. A
        // screen must be registered on both listeners to hear every trip-building result.
        Call<UpdateTripDetailsResponse> call = iAppAPIs.updateTripDetails(updateTripDetailsRequest);
        Utils.showInput(call.request().url().toString(), updateTripDetailsRequest);

        call.enqueue(new Callback<UpdateTripDetailsResponse>() {
            @Override
            public void onResponse(Call<UpdateTripDetailsResponse> call, Response<UpdateTripDetailsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/scheduletrip/update");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateTripDetailsResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    public void callupdatePickUpPoints(UpdatePickUpPointsRequest updatePickUpPointsRequest) {

        // Pick-up point update, reporting to apisAddTripsCallbacks as the other pick-up calls do.
        Call<UpdatePickUpPointsResponse> call = iAppAPIs.updatePickUpPoints(updatePickUpPointsRequest);
        Utils.showInput(call.request().url().toString(), updatePickUpPointsRequest);

        call.enqueue(new Callback<UpdatePickUpPointsResponse>() {
            @Override
            public void onResponse(Call<UpdatePickUpPointsResponse> call, Response<UpdatePickUpPointsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisAddTripsCallbacks.onSuccess(response.body(), "api/fm/scheduletrip/update_pickuppoint");
                } else {
                    try {
                        apisAddTripsCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisAddTripsCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdatePickUpPointsResponse> call, Throwable t) {
                apisAddTripsCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Communication APIs **/

    public void callCommunicationNotificationsList(HomeDataRequest homeDataRequest) {

        // Push notification list from a HomeDataRequest, delivered as a
        // CommunicationNotificationsResponse.
        Call<CommunicationNotificationsResponse> call = iAppAPIs.communicationNotificationsList(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<CommunicationNotificationsResponse>() {
            @Override
            public void onResponse(Call<CommunicationNotificationsResponse> call, Response<CommunicationNotificationsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/pushnotification/todriver/list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommunicationNotificationsResponse> call, Throwable t) {
                // From here through the two count calls, transport failures report
                // Constants.ERROR_MESSAGE instead of the inline sentence used elsewhere. The
                // Throwable is still discarded.
                apisCallbacks.onFailure(Constants.ERROR_MESSAGE);
            }
        });
    }

    public void addNewCommunicationNotifications(NewCommunicationNotificationRequest communicationNotificationRequest) {

        // Sends a notification from a NewCommunicationNotificationRequest, answered with a
        // CommonResponse.
        Call<CommonResponse> call = iAppAPIs.addNewCommunicationNotification(communicationNotificationRequest);
        Utils.showInput(call.request().url().toString(), communicationNotificationRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/pushnotification/todriver/sent");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure(Constants.ERROR_MESSAGE);
            }
        });
    }

    public void callCommunicationEmailsList(HomeDataRequest homeDataRequest) {

        // Email list from a HomeDataRequest, delivered as a CommunicationEmailsResponse.
        Call<CommunicationEmailsResponse> call = iAppAPIs.communicationEmailsList(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<CommunicationEmailsResponse>() {
            @Override
            public void onResponse(Call<CommunicationEmailsResponse> call, Response<CommunicationEmailsResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/driver/email_list");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommunicationEmailsResponse> call, Throwable t) {
                // The only failure handler that also passes the Throwable itself to a Utils
                // method, here showObject, before reporting the generic message.
                Utils.showObject(t);
                apisCallbacks.onFailure(Constants.ERROR_MESSAGE);
            }
        });
    }

    public void addNewDriverEmails(NewCommunicationEmailsRequest newComRequest) {

        // The four compose methods share NewCommunicationEmailsRequest and CommonResponse. They
        // differ only in interface method and tag.
        Call<CommonResponse> call = iAppAPIs.addNewDriverEmails(newComRequest);
        Utils.showInput(call.request().url().toString(), newComRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/composemail/todriver");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure(Constants.ERROR_MESSAGE);
            }
        });
    }

    public void addNewDriverEmailsAll(NewCommunicationEmailsRequest newComRequest) {

        // Variant addressed to all drivers, sent through its own interface method.
        Call<CommonResponse> call = iAppAPIs.addNewDriverEmailsAll(newComRequest);
        Utils.showInput(call.request().url().toString(), newComRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/composemail/todriver/all");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure(Constants.ERROR_MESSAGE);
            }
        });
    }

    public void addNewBusAssistantsEmails(NewCommunicationEmailsRequest newComRequest) {

        // Variant for assistants, sent through its own interface method.
        Call<CommonResponse> call = iAppAPIs.addNewBusAssistantsEmails(newComRequest);
        Utils.showInput(call.request().url().toString(), newComRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/composemail/tohelper");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure(Constants.ERROR_MESSAGE);
            }
        });
    }

    public void addNewBusAssistantsEmailsAll(NewCommunicationEmailsRequest newComRequest) {

        // Variant for all assistants, the last of the four compose calls.
        Call<CommonResponse> call = iAppAPIs.addNewBusAssistantsEmailsAll(newComRequest);
        Utils.showInput(call.request().url().toString(), newComRequest);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/composemail/tohelper/all");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure(Constants.ERROR_MESSAGE);
            }
        });
    }

    /** Count APIs **/

    public void callUserCount(HomeDataRequest homeDataRequest) {

        // User count from a HomeDataRequest, delivered as a UserCountResponse.
        Call<UserCountResponse> call = iAppAPIs.userCount(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<UserCountResponse>() {
            @Override
            public void onResponse(Call<UserCountResponse> call, Response<UserCountResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/user/count");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserCountResponse> call, Throwable t) {
                apisCallbacks.onFailure(Constants.ERROR_MESSAGE);
            }
        });
    }

    public void callTripsCount(HomeDataRequest homeDataRequest) {

        // Trip count from a HomeDataRequest, delivered as a TripsCountResponse.
        Call<TripsCountResponse> call = iAppAPIs.tripsCount(homeDataRequest);
        Utils.showInput(call.request().url().toString(), homeDataRequest);

        call.enqueue(new Callback<TripsCountResponse>() {
            @Override
            public void onResponse(Call<TripsCountResponse> call, Response<TripsCountResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/trips/count");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<TripsCountResponse> call, Throwable t) {
                apisCallbacks.onFailure(Constants.ERROR_MESSAGE);
            }
        });
    }

    /** Dispatch Trips APIs **/

    public void callViewDispatchTripDetails(ViewTripRequest viewTripRequest) {

        // Uses the same request and response types as callViewTripDetails and differs only in
        // interface method and tag. Its transport failures use the inline sentence again rather
        // than Constants.ERROR_MESSAGE.
        Call<ViewTripResponse> call = iAppAPIs.viewDispatchTripDetails(viewTripRequest);
        Utils.showInput(call.request().url().toString(), viewTripRequest);

        call.enqueue(new Callback<ViewTripResponse>() {
            @Override
            public void onResponse(Call<ViewTripResponse> call, Response<ViewTripResponse> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), "api/fm/dispatch/view");
                } else {
                    try {
                        apisCallbacks.onFailure(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewTripResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /** Google APIs **/

    public void callGoogleDirectionsApi(String params) {

        // The base address is fixed, and params is appended exactly as given with no escaping. Any
        // URL encoding and query parameters must already be in params.
        String url = "https://maps.googleapis.com/maps/api/directions/" + params;

        // The full absolute URL is passed to the googleDirections interface method. Both geocode
        // methods below pass their URLs to the same method and likewise get a JsonObject back.
        Call<JsonObject> call = iAppAPIs.googleDirections(url);
        // Only the URL goes to Utils.showInput, since there is no request object.
        Utils.showInput(call.request().url().toString());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    // Each listener that is set receives the same JsonObject, so a general screen
                    // and a trip-building screen can both get the route. This is the only place
                    // apisCallbacks is checked for null before use.
                    if (apisCallbacks != null)
                        apisCallbacks.onSuccess(response.body(), "https://maps.googleapis.com/maps/api/directions/");
                    if (apisAddTripsCallbacks != null)
                        apisAddTripsCallbacks.onSuccess(response.body(), "https://maps.googleapis.com/maps/api/directions/");
                }
            }

            // A non-200 status is ignored above and transport errors are ignored here, so no
            // listener is ever told that the directions lookup failed.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    public void callGoogleGeocodesApi(String params) {

        // Builds the URL the same way as directions, but on the geocode base. params must again
        // arrive already encoded.
        String url = "https://maps.googleapis.com/maps/api/geocode/" + params;

        Call<JsonObject> call = iAppAPIs.googleDirections(url);
        Utils.showInput(call.request().url().toString());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    // Unlike the directions call, this one calls apisCallbacks without a null
                    // check and does not notify apisAddTripsCallbacks.
                    apisCallbacks.onSuccess(response.body(), "https://maps.googleapis.com/maps/api/geocode/");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * The position argument is captured by the callback and passed back unchanged. When several
     * lookups are in flight and finish in any order, each result can still be matched to the item
     * it was requested for. For example, lookups for positions 0, 1 and 2 may return 2 first, and
     * the listener still receives 2 with that result.
     */
    public void callGoogleGeocodesApi(String params, int position) {

        String url = "https://maps.googleapis.com/maps/api/geocode/" + params;

        Call<JsonObject> call = iAppAPIs.googleDirections(url);
        Utils.showInput(call.request().url().toString());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    Utils.showOutput(response.body());
                    // Delivers to onSuccessGeoCodes on apisAddTripsCallbacks rather than
                    // onSuccess, with no null check. Non-200 replies and transport errors are
                    // dropped, as in the other Google calls.
                    apisAddTripsCallbacks.onSuccessGeoCodes(response.body(), position, "https://maps.googleapis.com/maps/api/geocode/");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}

package com.google.android.gms.maps;

/**
 * Wrapper class for resource constants.
 */
public final class R
{
	private R() {}

	/**
	 * XML attributes used to style the Google Maps API.
	 * <p/>
	 * Including this class allows access to the MapFragment XML attributes. For
	 * example: <xmp> &lt;fragment xmlns:map="http://schemas.android.com/apk/res-auto"/&gt; ...
	 * map:mapType="satellite"/&gt; </xmp>
	 * <p/>
	 */
	public static final class attr
	{
		private attr() {}

		/**
		 * Enables the Ambient mode. In Ambient mode the map is seen with smaller details and limited interaction to save
		 * energy. It is recommended to set this flag when used in a watchface.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int ambientEnabled = 2130968627;

		/**
		 * Sets the camera bearing (where is geographic north in relation to up on the screen) property to the value
		 * specified. It is a float value of bearing degrees clockwise.
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int cameraBearing = 2130968710;

		/**
		 * Sets the preferred maximum zoom level for the Map
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int cameraMaxZoomPreference = 2130968711;

		/**
		 * Sets the preferred minimum zoom level for the Map
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int cameraMinZoomPreference = 2130968712;

		/**
		 * Sets the camera target (where is the center of the screen) property to the latitude specified by the value
		 * specified.
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int cameraTargetLat = 2130968713;

		/**
		 * Sets the camera target (where is the center of the screen) property to the longitude specified by the value
		 * specified.
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int cameraTargetLng = 2130968714;

		/**
		 * Sets the camera tilt (the camera's angle from the nadir - straight down) property to the value specified. It
		 * is a float value of tilt degrees.
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int cameraTilt = 2130968715;

		/**
		 * Sets the zoom level for the map camera to the value specified.
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int cameraZoom = 2130968716;

		/**
		 * Sets the latitude of the North East corner for the LatLngBounds object. See {@link
		 * com.google.android.gms.maps.model.LatLngBounds}.
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int latLngBoundsNorthEastLatitude = 2130969108;

		/**
		 * Sets the longitude of the North East corner for the LatLngBounds object. See {@link
		 * com.google.android.gms.maps.model.LatLngBounds}.
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int latLngBoundsNorthEastLongitude = 2130969109;

		/**
		 * Sets the latitude of the South West corner for the LatLngBounds object. See {@link
		 * com.google.android.gms.maps.model.LatLngBounds}.
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int latLngBoundsSouthWestLatitude = 2130969110;

		/**
		 * Sets the longitude of the South West corner for the LatLngBounds object. See {@link
		 * com.google.android.gms.maps.model.LatLngBounds}.
		 * <p/>
		 * Must be a floating point value, such as "1.2".
		 */
		public static final int latLngBoundsSouthWestLongitude = 2130969111;

		/**
		 * Enables the Lite Mode. In Lite Mode the map is a bitmap without interaction.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int liteMode = 2130969209;

		/**
		 * Sets the type of map tiles that should be displayed. Specified as a either "normal", "hybrid", "satellite",
		 * "terrain", or "none".
		 * <p/>
		 * Must be either of the following constant values; one of none, normal, satellite, terrain, hybrid.
		 */
		public static final int mapType = 2130969212;

		/**
		 * Sets the preference for whether or not the compass should be enabled or disabled.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int uiCompass = 2130969627;

		/**
		 * Sets the preference for whether or not the Map Toolbar should be enabled in a map at all times or none of the
		 * time. The mapToolbar by default shows the Google Maps Mobile app and directions actions in a bar when a marker
		 * is tapped and yields to a map toolbar menu if a user clicks the menu button. The Google Maps Mobile app
		 * actions allow a user to quickly go to the Google Maps Mobile app or obtain directions via the Google Maps
		 * Mobile app.
		 * <p/>
		 * In order to use the Map Toolbar, there must be a package visibility entry in your manifest.
		 * 
		 * <xmp> &lt;queries&gt; &lt;package android:name="com.google.android.apps.maps" /&gt; &lt;/queries&gt; </xmp>
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int uiMapToolbar = 2130969628;

		/**
		 * Sets the preference for whether or not the rotate gestures should be enabled or disabled.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int uiRotateGestures = 2130969629;

		/**
		 * Sets the preference for whether or not the scroll gestures should be enabled or disabled.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int uiScrollGestures = 2130969630;

		/**
		 * Sets the preference for whether or not the zoom and scroll gestures should be enabled during rotate or zoom.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int uiScrollGesturesDuringRotateOrZoom = 2130969631;

		/**
		 * Sets the preference for whether or not the tilt gestures should be enabled or disabled.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int uiTiltGestures = 2130969632;

		/**
		 * Sets the preference for whether or not the zoom controls should be enabled or disabled.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int uiZoomControls = 2130969633;

		/**
		 * Sets the preference for whether or not the zoom gestures should be enabled or disabled.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int uiZoomGestures = 2130969634;

		/**
		 * Enables the use of {@link androidx.fragment.app.Fragment#getViewLifecycleOwner()} as the source of lifecycle
		 * events for the map fragment controller.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int useViewLifecycle = 2130969639;

		/**
		 * Sets whether the content of this view should be placed on top of the application window when rendered.
		 * <p/>
		 * Must be a boolean, either "true" or "false".
		 */
		public static final int zOrderOnTop = 2130969669;
	}

	/**
	 * Values used by the {@link attr#mapType} attribute.
	 */
	public static final class id
	{
		private id() {}

		/**
		 * Type to use to enable hybrid tiles.
		 */
		public static final int hybrid = 2131362192;

		/**
		 * Type to use to enable no tiles.
		 */
		public static final int none = 2131362378;

		/**
		 * Type to use to enable normal street tiles.
		 */
		public static final int normal = 2131362379;

		/**
		 * Type to use to enable satellite tiles.
		 */
		public static final int satellite = 2131362508;

		/**
		 * Type to use to enable terrain tiles.
		 */
		public static final int terrain = 2131362633;
	}

	/**
	 * XML tags used to configure custom styles of the {@link com.google.android.gms.maps.MapView} class.
	 */
	public static final class styleable
	{
		private styleable() {}

		/**
		 * Attributes that can be used with a MapView.
		 * <p/>
		 * Includes the following attributes: <table>
		 * <colgroup> <col style="width: 25%"/> <col style="width: 75%"/> </colgroup> <tr><th>Attribute</th>
		 * <th>Description</th></tr> <tr><td><code>{@link #MapAttrs_ambientEnabled com.cyvivo.transportmanager:ambientEnabled}</code></td><td>Enables the Ambient mode. In Ambient mode the map is seen with smaller details and limited interaction to save
		 * energy. It is recommended to set this flag when used in a watchface.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_cameraBearing com.cyvivo.transportmanager:cameraBearing}</code></td><td>Sets the camera bearing (where is geographic north in relation to up on the screen) property to the value
		 * specified. It is a float value of bearing degrees clockwise.
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_cameraMaxZoomPreference com.cyvivo.transportmanager:cameraMaxZoomPreference}</code></td><td>Sets the preferred maximum zoom level for the Map
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_cameraMinZoomPreference com.cyvivo.transportmanager:cameraMinZoomPreference}</code></td><td>Sets the preferred minimum zoom level for the Map
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_cameraTargetLat com.cyvivo.transportmanager:cameraTargetLat}</code></td><td>Sets the camera target (where is the center of the screen) property to the latitude specified by the value
		 * specified.
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_cameraTargetLng com.cyvivo.transportmanager:cameraTargetLng}</code></td><td>Sets the camera target (where is the center of the screen) property to the longitude specified by the value specified.
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_cameraTilt com.cyvivo.transportmanager:cameraTilt}</code></td><td>Sets the camera tilt (the camera's angle from the nadir - straight down) property to the value specified. It
		 * is a float value of tilt degrees.
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_cameraZoom com.cyvivo.transportmanager:cameraZoom}</code></td><td>Sets the zoom level for the map camera to the value specified.
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_latLngBoundsNorthEastLatitude com.cyvivo.transportmanager:latLngBoundsNorthEastLatitude}</code></td><td>Sets the latitude of the North East corner for the LatLngBounds object. See
		 * {@link com.google.android.gms.maps.model.LatLngBounds}.
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_latLngBoundsNorthEastLongitude com.cyvivo.transportmanager:latLngBoundsNorthEastLongitude}</code></td><td>Sets the longitude of the North East corner for the LatLngBounds object. See {@link
		 * com.google.android.gms.maps.model.LatLngBounds}.
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_latLngBoundsSouthWestLatitude com.cyvivo.transportmanager:latLngBoundsSouthWestLatitude}</code></td><td>Sets the latitude of the South West corner for the LatLngBounds object. See {@link
		 * com.google.android.gms.maps.model.LatLngBounds}.
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_latLngBoundsSouthWestLongitude com.cyvivo.transportmanager:latLngBoundsSouthWestLongitude}</code></td><td>Sets the longitude of the South West corner for the LatLngBounds object. See {@link
		 * com.google.android.gms.maps.model.LatLngBounds}.
		 * 
		 * <p>Must be a floating point value, such as "<code>1.2</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_liteMode com.cyvivo.transportmanager:liteMode}</code></td><td>Enables the Lite Mode. In Lite Mode the map is a bitmap without interaction.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_mapType com.cyvivo.transportmanager:mapType}</code></td><td>Sets the type of map tiles that should be displayed. Specified as a either "normal",
		 * "hybrid", "satellite", "terrain", or "none".
		 * 
		 * <p>This may be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.
		 * 
		 * <p>Must be one of the following constant values.</p>
		 * 
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <colgroup align="left" />
		 * <tr><th>Constant</th><th>Value</th><th>Description</th></tr> <tr><td><code>none</code></td><td>0</td><td></td></tr> <tr><td><code>normal</code></td><td>1</td><td></td></tr> <tr><td><code>satellite</code></td><td>2</td><td></td></tr> <tr><td><code>terrain</code></td><td>3</td><td></td></tr> <tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
		 * </table></td></tr> <tr><td><code>{@link #MapAttrs_uiCompass com.cyvivo.transportmanager:uiCompass}</code></td><td>Sets the preference for whether or not the compass should be enabled or disabled.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_uiMapToolbar com.cyvivo.transportmanager:uiMapToolbar}</code></td><td>Sets the preference for whether or not the Map Toolbar should be enabled in a map at all times
		 * or none of the time. The mapToolbar by default shows the Google Maps Mobile app and directions actions in a
		 * bar when a marker is tapped and yields to a map toolbar menu if a user clicks the menu button. The Google Maps
		 * Mobile app actions allow a user to quickly go to the Google Maps Mobile app or obtain directions via the
		 * Google Maps Mobile app.
		 * 
		 * <p>In order to use the Map Toolbar, there must be a package visibility
		 * entry in your manifest.
		 * 
		 * <xmp>
		 *     &lt;queries&gt;
		 *         &lt;package android:name="com.google.android.apps.maps" /&gt;
		 *     &lt;/queries&gt;
		 * </xmp>
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_uiRotateGestures com.cyvivo.transportmanager:uiRotateGestures}</code></td><td>Sets the preference for whether or not the rotate gestures should be enabled or disabled.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_uiScrollGestures com.cyvivo.transportmanager:uiScrollGestures}</code></td><td>Sets the preference for whether or not the scroll gestures should be enabled or disabled.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_uiScrollGesturesDuringRotateOrZoom com.cyvivo.transportmanager:uiScrollGesturesDuringRotateOrZoom}</code></td><td>Sets the preference for whether or not the zoom and scroll gestures should be enabled during
		 * rotate or zoom.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_uiTiltGestures
		 * com.cyvivo.transportmanager:uiTiltGestures}</code></td><td>Sets the preference for whether or not the tilt gestures should be enabled or disabled.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_uiZoomControls com.cyvivo.transportmanager:uiZoomControls}</code></td><td>Sets the preference for whether or not the zoom controls should be enabled or disabled.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_uiZoomGestures com.cyvivo.transportmanager:uiZoomGestures}</code></td><td>Sets the preference for whether or not the zoom gestures should be enabled or disabled.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_useViewLifecycle com.cyvivo.transportmanager:useViewLifecycle}</code></td><td>Enables the use of {@link androidx.fragment.app.Fragment#getViewLifecycleOwner()} as the source of
		 * lifecycle events for the map fragment controller.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> <tr><td><code>{@link #MapAttrs_zOrderOnTop
		 * com.cyvivo.transportmanager:zOrderOnTop}</code></td><td>Sets whether the content of this view should be placed on top of the application window when rendered.
		 * 
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * 
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.</td></tr> </table>
		 * 
		 * @see #MapAttrs_ambientEnabled
		 * @see #MapAttrs_cameraBearing
		 * @see #MapAttrs_cameraMaxZoomPreference
		 * @see #MapAttrs_cameraMinZoomPreference
		 * @see #MapAttrs_cameraTargetLat
		 * @see #MapAttrs_cameraTargetLng
		 * @see #MapAttrs_cameraTilt
		 * @see #MapAttrs_cameraZoom
		 * @see #MapAttrs_latLngBoundsNorthEastLatitude
		 * @see #MapAttrs_latLngBoundsNorthEastLongitude
		 * @see #MapAttrs_latLngBoundsSouthWestLatitude
		 * @see #MapAttrs_latLngBoundsSouthWestLongitude
		 * @see #MapAttrs_liteMode
		 * @see #MapAttrs_mapType
		 * @see #MapAttrs_uiCompass
		 * @see #MapAttrs_uiMapToolbar
		 * @see #MapAttrs_uiRotateGestures
		 * @see #MapAttrs_uiScrollGestures
		 * @see #MapAttrs_uiScrollGesturesDuringRotateOrZoom
		 * @see #MapAttrs_uiTiltGestures
		 * @see #MapAttrs_uiZoomControls
		 * @see #MapAttrs_uiZoomGestures
		 * @see #MapAttrs_useViewLifecycle
		 * @see #MapAttrs_zOrderOnTop
		 */
		public static final int[] MapAttrs =
		{ 2130968627, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130969108, 2130969109, 2130969110, 2130969111, 2130969209, 2130969212, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969639, 2130969669 };

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#ambientEnabled}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:ambientEnabled
		 */
		public static final int MapAttrs_ambientEnabled = 0;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#cameraBearing}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:cameraBearing
		 */
		public static final int MapAttrs_cameraBearing = 1;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#cameraMaxZoomPreference}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:cameraMaxZoomPreference
		 */
		public static final int MapAttrs_cameraMaxZoomPreference = 2;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#cameraMinZoomPreference}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:cameraMinZoomPreference
		 */
		public static final int MapAttrs_cameraMinZoomPreference = 3;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#cameraTargetLat}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:cameraTargetLat
		 */
		public static final int MapAttrs_cameraTargetLat = 4;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#cameraTargetLng}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:cameraTargetLng
		 */
		public static final int MapAttrs_cameraTargetLng = 5;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#cameraTilt}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:cameraTilt
		 */
		public static final int MapAttrs_cameraTilt = 6;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#cameraZoom}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:cameraZoom
		 */
		public static final int MapAttrs_cameraZoom = 7;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#latLngBoundsNorthEastLatitude}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:latLngBoundsNorthEastLatitude
		 */
		public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#latLngBoundsNorthEastLongitude}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:latLngBoundsNorthEastLongitude
		 */
		public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#latLngBoundsSouthWestLatitude}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:latLngBoundsSouthWestLatitude
		 */
		public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#latLngBoundsSouthWestLongitude}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:latLngBoundsSouthWestLongitude
		 */
		public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#liteMode}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:liteMode
		 */
		public static final int MapAttrs_liteMode = 12;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#mapType}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:mapType
		 */
		public static final int MapAttrs_mapType = 13;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#uiCompass}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:uiCompass
		 */
		public static final int MapAttrs_uiCompass = 14;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#uiMapToolbar}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:uiMapToolbar
		 */
		public static final int MapAttrs_uiMapToolbar = 15;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#uiRotateGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:uiRotateGestures
		 */
		public static final int MapAttrs_uiRotateGestures = 16;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#uiScrollGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:uiScrollGestures
		 */
		public static final int MapAttrs_uiScrollGestures = 17;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#uiScrollGesturesDuringRotateOrZoom}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:uiScrollGesturesDuringRotateOrZoom
		 */
		public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#uiTiltGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:uiTiltGestures
		 */
		public static final int MapAttrs_uiTiltGestures = 19;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#uiZoomControls}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:uiZoomControls
		 */
		public static final int MapAttrs_uiZoomControls = 20;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#uiZoomGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:uiZoomGestures
		 */
		public static final int MapAttrs_uiZoomGestures = 21;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#useViewLifecycle}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:useViewLifecycle
		 */
		public static final int MapAttrs_useViewLifecycle = 22;

		/**
		 * <p>This symbol is the offset where the
		 * {@link com.cyvivo.transportmanager.R.attr#zOrderOnTop}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.cyvivo.transportmanager:zOrderOnTop
		 */
		public static final int MapAttrs_zOrderOnTop = 23;
	}
}

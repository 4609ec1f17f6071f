/*
 * Asks a server for nearby users given the current user's email and a position, and draws a
 * returned user as a custom map marker. startSearh sends the request through VolleyClient with the
 * tag "FriendFinder". The reply comes back to onServerResponseSuccess or onServerResponseError,
 * which parse it into friendList and hand the result, or null on any failure, to OnFriendSearched.
 */
package com.telvevel.mevo.padometer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FriendSearchEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendFinder implements IResponseUpdater{
    Activity mActivity;
    VolleyClient client;
    OnFriendSearched onFriendSearched;
    Gson gson;
    /**
     * Cleared before each response is parsed, so it holds only the latest results. The same list
     * object is handed to the callback each time.
     */
    ArrayList<FriendSearchEntity> friendList;
    Marker customMarker = null;

    public FriendFinder(Activity mActivity,OnFriendSearched onFriendSearched) {
        this.mActivity=mActivity;
        this.onFriendSearched=onFriendSearched;
        client=new VolleyClient(mActivity,this);
        gson=new Gson();
        friendList=new ArrayList<>();
    }



    /**
     * The tag passed to makeRequest is what onServerResponseSuccess later matches to recognise
     * this reply. If building the request throws, the error is only logged and the callback is
     * never called.
     */
    public void startSearh(LatLng latlng) {

        try {

            JSONObject params=new JSONObject();
            params.put("email", UserDetailEntity.getInstance(mActivity).getEmail());
            params.put("lat",latlng.latitude);
            params.put("lng",latlng.longitude);


            client.makeRequest("https://srv.example/api/v3.0/getPedoData",params.toString(), "FriendFinder", false, VolleyClient.PromptTypes.None,"");

        } catch (Exception ex) {
            MyLogger.println("Exception here at fried finder is =="+ex.getMessage());
        }

    }

    @Override
    public void onServerResponseSuccess(String urlPath, String response) {
        MyLogger.println("Frined Finder onServerResponseSuccess= "+response);

        // Replies with any other tag are ignored and produce no callback.
        if (urlPath.equalsIgnoreCase("FriendFinder")) {
            try {
                friendList.clear();
                // The body must be a JSON array; each element is mapped by Gson to a
                // FriendSearchEntity.
                JSONArray frenArray=new JSONArray(response);
                MyLogger.println("Frined Finder frenArray size= "+frenArray.length());

                for(int i=0;i<frenArray.length();i++){
                    JSONObject obj=frenArray.getJSONObject(i);
                    FriendSearchEntity entity=gson.fromJson(obj.toString(),FriendSearchEntity.class);
                    friendList.add(entity);
                    MyLogger.println("Frined Finder frenArray= "+response);
                }

                onFriendSearched.freindList(friendList);

            } catch (Exception ex) {
                MyLogger.println("Error on parsing server frends response=="+ex.getMessage());
                // A null list means the parse failed, the same signal the error path sends, while
                // an empty list means the server returned no entries.
                onFriendSearched.freindList(null);

            }

        }

    }

    @Override
    public void onServerResponseError(String urlPath, String error) {
        MyLogger.println("Frined Finder onServerResponseError= "+error);
        onFriendSearched.freindList(null);

    }


    /**
     * Inflates the marker layout, fills in the HTML name and the distance to two digits with "
     * km", renders the view to a bitmap and places it at the entity's position. The 0.15, 0.7
     * anchor sets the icon's point that touches the position. Any exception is logged and no
     * marker is added.
     */
    public void drawFrindOnMap(FriendSearchEntity entity, GoogleMap googleMap) {


        try {

            //Layout to a view
            LayoutInflater mInflater = mActivity.getLayoutInflater();
            View view = mInflater.inflate(R.layout.step_fren_marker, null);



            TextView tv_frenName=(TextView)view.findViewById(R.id.tv_friendName);
            TextView tv_frienDist=(TextView)view.findViewById(R.id.tv_friendDisance);


            if(entity!=null) {
                tv_frenName.setText(Html.fromHtml(entity.getName()));
                tv_frienDist.setText(com.fenririx.server.utils.Utils.formatString2Digit(""+entity.getDistance())+" km");
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(createDrawableFromView(mActivity, view));

            customMarker = googleMap.addMarker(new MarkerOptions()
                    .position(entity.getLatLng())
                    .icon(icon)
                    .anchor(0.15f, 0.7f));


        } catch (Exception ex) {
            MyLogger.println("Exception custom marker == "+ex.getMessage());
        }


    }


    /**
     * The view is never attached to a window, so it is measured unconstrained and laid out at its
     * measured size before the drawing cache can be built. The bitmap is created from the cache
     * before the cache is turned off.
     */
    public final Bitmap createDrawableFromView(Context context, View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    public static interface OnFriendSearched{
        void freindList(ArrayList<FriendSearchEntity> friendList);
    }
}

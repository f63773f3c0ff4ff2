/*
 * initData asks for a single high-accuracy location fix. onLocationChanged receives the fix and
 * starts an asynchronous reverse geocode, and that search's callback fills poiItem and the address
 * label. The confirm button reads only poiItem, so confirming before both steps finish just shows
 * a toast. The location client is released in onDestroy.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.util.DataConversionUtils;

/**
 * Finds the device's place with AMap's location client, names it with AMap's reverse geocoding,
 * shows it, and when the user confirms sends it back to AddCompleteActivity as the
 * "map.broadcast.action" broadcast (adress, latitude, longitude). Extra "title": the activity the
 * place is for.
 */
public class ChooseLocationActivity extends CommonActivity implements AMapLocationListener {
    private TextView locationAddress;
    private AMapLocationClient locationClient;
    /**
     * Stays null until the reverse geocode calls back; the confirm handler sends nothing while it
     * is null.
     */
    private PoiItem poiItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_choose_location);
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        locationAddress = findViewById(R.id.location_address);
        locationAddress.setText("定位中...");
        findViewById(R.id.location_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poiItem == null) {
                    showToast("还没有定位到位置");
                    return;
                }
                Intent intent = new Intent("map.broadcast.action");
                // Limits delivery to receivers in this app's own package.
                intent.setPackage(getPackageName());
                intent.putExtra("adress", poiItem.getTitle());
                // Coordinates go out as concatenated strings, e.g. 39.9 becomes "39.9", so
                // receivers must read them as String extras.
                intent.putExtra("latitude", "" + poiItem.getLatLonPoint().getLatitude());
                intent.putExtra("longitude", "" + poiItem.getLatLonPoint().getLongitude());
                sendBroadcast(intent);
                finishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for one fix instead of continuous updates, so only one reverse-geocode search
        // follows.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(final AMapLocation location) {
        // A null fix or any non-zero error code leaves poiItem null and shows the failure text.
        if (location == null || location.getErrorCode() != 0) {
            locationAddress.setText("定位失败，请检查定位权限");
            return;
        }
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // Only result code 1000 is converted. Any other code, or a conversion that returns
                // null, falls back to a PoiItem built straight from the location fix.
                PoiItem named = code == 1000 ? DataConversionUtils.changeToPoiItem(result) : null;
                poiItem = named != null ? named : DataConversionUtils.changeToPoiItem(location);
                // The title shown here is the same one sent as "adress" on confirm.
                locationAddress.setText(poiItem.getTitle() + "\n" + poiItem.getSnippet());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
            }
        });
        // The result arrives later in onRegeocodeSearched. The query searches within radius 200 of
        // the fix, using AMap coordinates.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()),
                200, GeocodeSearch.AMAP));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if the activity is destroyed before initData ran.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}

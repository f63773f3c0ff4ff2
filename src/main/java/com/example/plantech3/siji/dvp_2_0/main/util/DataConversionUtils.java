/*
 * Converts between AMap's location fix, POI item and reverse-geocode result, so callers can handle
 * all three as one type. Each method returns null when its input is null or when any exception is
 * thrown while reading it, after printing the stack trace. Title and address fields fall back
 * through several candidates, ending in the fixed text "[位置]".
 */
package com.example.plantech3.siji.dvp_2_0.main.util;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

public class DataConversionUtils {
    /**
     * The address is the province, city, district and snippet joined with no separators. The POI's
     * business area becomes the street, which changeToPoiItem(AMapLocation) maps back to the
     * business area. A POI with no point makes getLatLonPoint() null, and the result is then null
     * through the catch.
     */
    public static AMapLocation changeToAMapLocation(PoiItem poiItem){
        if(poiItem != null){
            try{
                AMapLocation aMapLocation = new AMapLocation("lbs");
                aMapLocation.setAdCode(poiItem.getAdCode());
                aMapLocation.setAddress(poiItem.getProvinceName()
                        + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                aMapLocation.setCity(poiItem.getCityName());
                aMapLocation.setCityCode(poiItem.getCityCode());
                aMapLocation.setDistrict(poiItem.getAdName());
                aMapLocation.setLatitude(poiItem.getLatLonPoint().getLatitude());
                aMapLocation.setLongitude(poiItem.getLatLonPoint().getLongitude());
                aMapLocation.setPoiName(poiItem.getTitle());
                aMapLocation.setProvince(poiItem.getProvinceName());
                aMapLocation.setStreet(poiItem.getBusinessArea());
                return aMapLocation;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PoiItem changeToPoiItem(RegeocodeResult regeocodeResult){
        if(regeocodeResult != null){
            try{
                // The title falls back from building to neighborhood to township to "[位置]". For
                // example, an empty building and neighborhood "X" give the title "X".
                String title = regeocodeResult.getRegeocodeAddress().getBuilding();
                if(TextUtils.isEmpty(title)){
                    title = regeocodeResult.getRegeocodeAddress().getNeighborhood();
                }
                if(TextUtils.isEmpty(title)){
                    title = regeocodeResult.getRegeocodeAddress().getTownship();
                }
                if(TextUtils.isEmpty(title)){
                    title = "[位置]";
                }
                // The id is always the building, even when it is empty. The point comes from the
                // query that was geocoded, not from the returned address.
                PoiItem poiItem = new PoiItem(regeocodeResult.getRegeocodeAddress().getBuilding(),
                        regeocodeResult.getRegeocodeQuery().getPoint(),
                        title, regeocodeResult.getRegeocodeAddress().getFormatAddress());
                poiItem.setAdCode(regeocodeResult.getRegeocodeAddress().getAdCode());
                poiItem.setAdName(regeocodeResult.getRegeocodeAddress().getDistrict());
                // Only the first business area is kept; with none the business area stays unset.
                if (regeocodeResult.getRegeocodeAddress().getBusinessAreas().size() > 0) {
                    poiItem.setBusinessArea(regeocodeResult.getRegeocodeAddress().getBusinessAreas().get(0).getName());
                }
                poiItem.setCityCode(regeocodeResult.getRegeocodeAddress().getCityCode());
                poiItem.setCityName(regeocodeResult.getRegeocodeAddress().getCity());
                poiItem.setProvinceName(regeocodeResult.getRegeocodeAddress().getProvince());
                return poiItem;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PoiItem changeToPoiItem(AMapLocation aMapLocation){
        if(aMapLocation != null){
            try{
                // The title falls back from description to POI name to street to "[position]".
                // Only the first non-empty one is used.
                String title = aMapLocation.getDescription();
                if(TextUtils.isEmpty(title)){
                    title = aMapLocation.getPoiName();
                }
                if(TextUtils.isEmpty(title)){
                    title = aMapLocation.getStreet();
                }
                if(TextUtils.isEmpty(title)){
                    title = "[位置]";
                }
                // The location's building id becomes the POI id, and a new LatLonPoint is built
                // from the fix's latitude and longitude.
                PoiItem poiItem = new PoiItem(aMapLocation.getBuildingId(),
                        new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()),
                        title, aMapLocation.getAddress());
                poiItem.setAdCode(aMapLocation.getAdCode());
                poiItem.setAdName(aMapLocation.getDistrict());
                poiItem.setBusinessArea(aMapLocation.getStreet());
                poiItem.setCityCode(aMapLocation.getCityCode());
                poiItem.setCityName(aMapLocation.getCity());
                poiItem.setProvinceName(aMapLocation.getProvince());
                return poiItem;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
}

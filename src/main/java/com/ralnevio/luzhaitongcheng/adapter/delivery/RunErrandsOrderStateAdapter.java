/*
 * Binds a vertical timeline of errand order statuses, where each row shows a name and time,
 * optional tips, an optional tappable phone number and an optional small embedded map. The status
 * list is fixed at construction, while the map location and both click listeners are set through
 * setters and read only when a row is bound or clicked. Every row that shows a map uses the same
 * single location from setLatlng, so it must be set before rows are bound to center those maps.
 * The indicator image, connecting line and top padding depend only on the row's position in the
 * list.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsOrderStateBean;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 跑腿订单状态逻辑adapter
 */
public class RunErrandsOrderStateAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports zero rows, so getView is not asked for any position.
     */
    private final List<RunErrandsOrderStateBean.StatusBean> statusList;
    private final Context context;
    private LayoutInflater inflater;
    /**
     * One location shared by every map row; while it is null, map rows are sized and configured
     * but their camera is not moved and no marker is added.
     */
    private RunErrandsOrderStateBean.LatlngBean latlng;

    private MapClickListener mapClickListener;
    private PhoneClickListener phoneClickListener;

    /**
     * 20dp converted to pixels once, using the constructor's context, and used as the first row's
     * top padding.
     */
    private final int topPadding;

    public RunErrandsOrderStateAdapter(Context context, List<RunErrandsOrderStateBean.StatusBean> statusList){

        this.statusList=statusList;
        this.context=context;
        inflater=LayoutInflater.from(context);
        topPadding = DensityUtils.dip2px(RunErrandsOrderStateAdapter.this.context, 20);
    }

    public void setMapClickListener(MapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    public void setPhoneClickListener(PhoneClickListener phoneClickListener) {
        this.phoneClickListener = phoneClickListener;
    }

    public interface MapClickListener{
        void onMapClick();
    }
    public interface PhoneClickListener{
        /**
         * Receives the tel string of the status whose phone view was tapped.
         */
        void onPhoneClick(String tel);
    }

    public void setLatlng(RunErrandsOrderStateBean.LatlngBean latlng) {
        this.latlng = latlng;
    }

    @Override
    public int getCount() {
        return statusList==null?0:statusList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_run_errands_order_state_layout,null);
        }
        final RunErrandsOrderStateBean.StatusBean status=statusList.get(position);

        ImageView imageView= ViewHolder.findViewCached(convertView,R.id.indicator_im);
        LinearLayout contentLayout=ViewHolder.findViewCached(convertView,R.id.r_content);
        TextView title_txt=ViewHolder.findViewCached(convertView,R.id.title_txt);
        TextView time_txt = ViewHolder.findViewCached(convertView, R.id.time_txt);
        TextView des_txt=ViewHolder.findViewCached(convertView,R.id.des_txt);
        TextView tel_txt=ViewHolder.findViewCached(convertView,R.id.tel_txt);
        View line_view=ViewHolder.findViewCached(convertView, R.id.line_view);

        TextureMapView mapView= ViewHolder.findViewCached(convertView,R.id.mapview);

        title_txt.setText(status.name);
        time_txt.setText(status.time);
        // Empty tips hide the description; when a phone number also exists, "，电话" is appended so
        // the text leads into the tel view shown below it.
        if(StringUtils.isNullOrEmpty(status.tips)){
            des_txt.setVisibility(View.GONE);
        }else{
            if(!StringUtils.isNullOrEmpty(status.tel)){
                des_txt.setVisibility(View.VISIBLE);
                des_txt.setText(status.tips+"，电话");
            }else{
                des_txt.setVisibility(View.VISIBLE);
                des_txt.setText(status.tips);
            }

        }

        // A listener is attached only when tel is present; otherwise the view is GONE, so a
        // listener left from a recycled row cannot be triggered.
        if(StringUtils.isNullOrEmpty(status.tel)){
            tel_txt.setVisibility(View.GONE);
        }else{
            tel_txt.setVisibility(View.VISIBLE);
            tel_txt.setText(status.tel);
            tel_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after rows were bound still
                    // receives taps.
                    if(phoneClickListener!=null){
                        phoneClickListener.onPhoneClick(status.tel);
                    }
                }
            });
        }

        // Only statuses with a non-empty type show a map.
        if(StringUtils.isNullOrEmpty(status.type)){
            mapView.setVisibility(View.GONE);
        }else{
            mapView.setVisibility(View.VISIBLE);
           float screenHeight = DensityUtils.getScreenHeight(context);
            float screenWidth = DensityUtils.getScreenWidth(context);
            // The map size scales with a 1080x1920 reference screen: on 720x1280, width is
            // 720*550/1080 = 366.67, cast to 366 px, and height is 1280*350/1920 = 233.33, cast to
            // 233 px.
            float mapHeight = ((screenHeight*350)/1920);
            float mapWidth = ((screenWidth*550)/1080);
            mapView.getLayoutParams().width = (int) mapWidth;
            mapView.getLayoutParams().height = (int) mapHeight;
            // The map is created and configured once per map view, and that instance is kept in
            // the view's tag. Later binds of the same view only move its camera and add a marker.
            AMap aMap = (AMap) mapView.getTag();
            if(aMap == null){
                // A null bundle means no saved map state is restored.
                mapView.onCreate(null);
                aMap = mapView.getMap();
                mapView.setTag(aMap);
                // The listener is installed only on the first bind, so it reads the adapter's
                // current mapClickListener when tapped rather than capturing it.
                aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        if(mapClickListener!=null){
                            mapClickListener.onMapClick();
                        }
                    }
                });
                UiSettings uiSettings = aMap.getUiSettings();
                aMap.showIndoorMap(true);
                uiSettings.setCompassEnabled(false);
                uiSettings.setScaleControlsEnabled(false);
                uiSettings.setMyLocationButtonEnabled(false);
                uiSettings.setZoomControlsEnabled(false);
                // All gestures are turned off so the map stays static inside the list; taps are
                // still delivered to the click listener above.
                uiSettings.setAllGesturesEnabled(false);
                uiSettings.setLogoBottomMargin(-50);

            }
            if(latlng != null){
                LatLng target = new LatLng(Double.valueOf(latlng.lat), Double.valueOf(latlng.lng));//第一个是纬度   第二个是经度
                // Zoom level 13, with no tilt and no bearing.
                CameraPosition cameraPosition = new CameraPosition(target, 13, 0, 0);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);

                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.mypos))
                        .position(target)
                        .draggable(false);

                // moveCamera jumps straight to the target without animating.
                aMap.moveCamera(cameraUpdate);//定位到地图的中心
                aMap.addMarker(markerOption);

            }
        }

        // The last row gets a red dot and no connecting line, the first of several rows gets a
        // green dot, and the rest get grey dots; the top padding goes only on position 0. For a
        // single-row list, position 0 is also the last, so it gets the red dot with no line, plus
        // the top padding.
        if(position == statusList.size()-1){
            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.redpoint));
            line_view.setVisibility(View.GONE);
            if(position == 0){
                contentLayout.setPadding(0, topPadding, 0, 0);
            }else{
                contentLayout.setPadding(0, 0, 0, 0);
            }
        }else{
            if(position == 0){
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.greenpoint));
                line_view.setVisibility(View.VISIBLE);
                contentLayout.setPadding(0, topPadding, 0, 0);
            }else{
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.greypoint));
                line_view.setVisibility(View.VISIBLE);
                contentLayout.setPadding(0, 0, 0, 0);
            }
        }
        return convertView;
    }
}

/*
 * Shows one ad picture as a full-size, center-cropped image, and on tap opens an image viewer over
 * the whole ad set, starting at this picture's position. onCreate reads the picture URL, the full
 * URL array and the position from the arguments, inflaterView builds the view from them, and
 * onDestroy clears the bitmap.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;

import java.util.ArrayList;

public class FindShopAdItemFragment extends BaseFragment{
    /**
     * Argument keys: FIND_AD_ITEM holds this picture's URL, FIND_ADS every URL in the set, and
     * ADS_POSITION the index the viewer opens at.
     */
    public static final String FIND_AD_ITEM= "find_ad_imgs";
    public static final String FIND_ADS= "find_ads";
    public static final String ADS_POSITION="ads_position";
    private ImageView iv;
    private BitmapManager mImageLoader=BitmapManager.getInstance();
    private String[]mImages;
    private int mPosition;
    /**
     * inflaterView displays whatever this holds, so onCreate must fill it first, which the
     * fragment lifecycle does by calling onCreate before the view is created.
     */
    private String url ="";

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        iv = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageLoader.displayImage(iv,url);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh PhotoItem per URL on each tap; without an array the viewer gets
                // an empty list.
                ArrayList<PhotoItem> list = new ArrayList<PhotoItem>();
                if(mImages!=null){
                    for(int i=0;i<mImages.length;i++){
                        PhotoItem mPhoto = new PhotoItem();
                        mPhoto.setUrl(mImages[i]);
                        list.add(mPhoto);
                    }
                }
                IntentUtils.showImages(mContext,list,mPosition);
            }
        });
        return iv;
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their initial values; a missing position key reads as
        // 0.
        if(getArguments()!=null){
            url =getArguments().getString(FIND_AD_ITEM);
            mImages = getArguments().getStringArray(FIND_ADS);
            mPosition = getArguments().getInt(ADS_POSITION);
        }
    }

    /**
     * Sets the find_ad_img tag to true on the image view, then drops its bitmap; onDestroy calls
     * this before the superclass.
     */
    private void destroryResourse(){
        iv.setTag(R.id.find_ad_img,true);
        iv.setImageBitmap(null);
    }

    @Override
    public void onDestroy() {
        destroryResourse();
        super.onDestroy();
    }
}

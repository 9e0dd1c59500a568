/*
 * Wires a HousePublishActivity to its form layout. The constructor walks the form once, looking
 * each view up by id in the source through the Finder, casting it to the type of the target's
 * field and storing it there. The ten views that take clicks are also kept in this object's own
 * fields, each with a DebouncingOnClickListener that collapses rapid repeat taps before calling
 * target.onClick. Views bound only as fields, such as the edit texts, radio groups and grid views,
 * get no listener. unbind clears every field set on the target, then removes the ten listeners,
 * and leaves target null as its used-up mark.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;

/**
 * Binds the house publish form's views and routes clicks on the picture, village, address, choice,
 * title, description and notice rows to onClick. unbind clears the fields and detaches the
 * listeners, and may be called only once.
 */
public class HousePublishActivity_ViewBinding<T extends HousePublishActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind reads it first and throws if it is already null.
   */
  protected T target;

  /**
   * This and the nine fields below hold the clickable views so unbind can detach their listeners;
   * each view is also stored on the target under its own field.
   */
  private View uploadImgView;

  private View housePublishVillageLlView;

  private View housePublishAddressLlView;

  private View housePublishRenovationTypeLlView;

  private View housePublishOrientationLlView;

  /**
   * The rental and housing type clicks are bound on the _bbg layouts; the _ly layouts of the same
   * names are bound as plain fields without a listener.
   */
  private View housePublishRentalTypeLyBbgView;

  private View housePublishHousingTypeLyBbgView;

  private View housePublishTitleLlView;

  private View housePublishDescriptionLlView;

  /**
   * The notice text is both a field on the target and a click source, so it is kept here like the
   * row layouts.
   */
  private View mServeInfoTvView;

  /**
   * Any view missing from the source, or of the wrong type, makes findRequiredView or castView
   * throw, naming the field from the description string, so the constructor either binds the whole
   * form or stops partway with the target only partly filled.
   */
  public HousePublishActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // For a view with both a field and a click handler, the view is found once, cast for the
    // field, then given the listener; the cast and the listener use the same instance.
    view = finder.findRequiredView(source, R.id.house_publish_village_ll, "field 'house_publish_village_ll' and method 'onClick'");
    target.house_publish_village_ll = finder.castView(view, R.id.house_publish_village_ll, "field 'house_publish_village_ll'", LinearLayout.class);
    housePublishVillageLlView = view;
    // The listener captures the final target parameter, not this.target, so it keeps calling
    // onClick until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Binding order only decides which missing view is reported first; each lookup is independent
    // of the others.
    target.address_tv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.house_publish_address_ll, "field 'house_publish_address_ll' and method 'onClick'");
    target.house_publish_address_ll = finder.castView(view, R.id.house_publish_address_ll, "field 'house_publish_address_ll'", LinearLayout.class);
    housePublishAddressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These containers and labels are bound by type only; findRequiredViewAsType looks the view up
    // and casts it in one call.
    target.house_publish_room_ly = finder.findRequiredViewAsType(source, R.id.house_publish_room_ly, "field 'house_publish_room_ly'", LinearLayout.class);
    target.house_publish_bet_ly = finder.findRequiredViewAsType(source, R.id.house_publish_bet_ly, "field 'house_publish_bet_ly'", LinearLayout.class);
    target.house_publish_area_ly = finder.findRequiredViewAsType(source, R.id.house_publish_area_ly, "field 'house_publish_area_ly'", LinearLayout.class);
    target.house_publish_rent_label = finder.findRequiredViewAsType(source, R.id.house_publish_rent_label, "field 'house_publish_rent_label'", TextView.class);
    target.house_publish_housing_type_label = finder.findRequiredViewAsType(source, R.id.house_publish_housing_type_label, "field 'house_publish_housing_type_label'", TextView.class);
    target.village_tv = finder.findRequiredViewAsType(source, R.id.village_tv, "field 'village_tv'", TextView.class);
    // The form's edit texts are bound here as fields only; reading their text is left to the
    // activity.
    target.rent_et = finder.findRequiredViewAsType(source, R.id.rent_et, "field 'rent_et'", EditText.class);
    target.room_et = finder.findRequiredViewAsType(source, R.id.room_et, "field 'room_et'", EditText.class);
    target.hall_et = finder.findRequiredViewAsType(source, R.id.hall_et, "field 'hall_et'", EditText.class);
    target.bathroom_et = finder.findRequiredViewAsType(source, R.id.bathroom_et, "field 'bathroom_et'", EditText.class);
    target.bet_et = finder.findRequiredViewAsType(source, R.id.bet_et, "field 'bet_et'", EditText.class);
    target.pay_et = finder.findRequiredViewAsType(source, R.id.pay_et, "field 'pay_et'", EditText.class);
    target.area_et = finder.findRequiredViewAsType(source, R.id.area_et, "field 'area_et'", EditText.class);
    target.orientation_tv = finder.findRequiredViewAsType(source, R.id.orientation_tv, "field 'orientation_tv'", TextView.class);
    target.renovation_type_tv = finder.findRequiredViewAsType(source, R.id.renovation_type_tv, "field 'renovation_type_tv'", TextView.class);
    target.floor_et = finder.findRequiredViewAsType(source, R.id.floor_et, "field 'floor_et'", EditText.class);
    target.floor_sum_et = finder.findRequiredViewAsType(source, R.id.floor_sum_et, "field 'floor_sum_et'", EditText.class);
    target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The title and description rows each pair a text view bound as a field with a clickable row
    // layout.
    view = finder.findRequiredView(source, R.id.house_publish_title_ll, "field 'house_publish_title_ll' and method 'onClick'");
    target.house_publish_title_ll = finder.castView(view, R.id.house_publish_title_ll, "field 'house_publish_title_ll'", LinearLayout.class);
    housePublishTitleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.description_tv = finder.findRequiredViewAsType(source, R.id.description_tv, "field 'description_tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.house_publish_description_ll, "field 'house_publish_description_ll' and method 'onClick'");
    target.house_publish_description_ll = finder.castView(view, R.id.house_publish_description_ll, "field 'house_publish_description_ll'", LinearLayout.class);
    housePublishDescriptionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // link_man_et and mobile_et are bound by type only, like the other edit texts.
    target.link_man_et = finder.findRequiredViewAsType(source, R.id.link_man_et, "field 'link_man_et'", EditText.class);
    target.mobile_et = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
    // imgGridView and equiGridView share the IGridView type but are separate views with separate
    // ids.
    target.imgGridView = finder.findRequiredViewAsType(source, R.id.imgGridView, "field 'imgGridView'", IGridView.class);
    // upload_img is an ImageView, so castView checks it against ImageView rather than LinearLayout
    // as for the rows.
    view = finder.findRequiredView(source, R.id.upload_img, "field 'upload_img' and method 'onClick'");
    target.upload_img = finder.castView(view, R.id.upload_img, "field 'upload_img'", ImageView.class);
    uploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The renovation and orientation rows follow the same pattern as the village row: field, cast,
    // stored handle and debounced listener.
    view = finder.findRequiredView(source, R.id.house_publish_renovation_type_ll, "field 'house_publish_renovation_type_ll' and method 'onClick'");
    target.house_publish_renovation_type_ll = finder.castView(view, R.id.house_publish_renovation_type_ll, "field 'house_publish_renovation_type_ll'", LinearLayout.class);
    housePublishRenovationTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.house_publish_orientation_ll, "field 'house_publish_orientation_ll' and method 'onClick'");
    target.house_publish_orientation_ll = finder.castView(view, R.id.house_publish_orientation_ll, "field 'house_publish_orientation_ll'", LinearLayout.class);
    housePublishOrientationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The scroll view, second grid and service check box take no click binding here.
    target.parentScrollView = finder.findRequiredViewAsType(source, R.id.parentScrollView, "field 'parentScrollView'", ScrollView.class);
    target.equiGridView = finder.findRequiredViewAsType(source, R.id.equiGridView, "field 'equiGridView'", IGridView.class);
    target.mServiceCheckBox = finder.findRequiredViewAsType(source, R.id.mServiceCheckBox, "field 'mServiceCheckBox'", CheckBox.class);
    // mServeInfoTv is cast to TextView; it is the only text view on the form that also routes to
    // onClick.
    view = finder.findRequiredView(source, R.id.mServeInfoTv, "field 'mServeInfoTv' and method 'onClick'");
    target.mServeInfoTv = finder.castView(view, R.id.mServeInfoTv, "field 'mServeInfoTv'", TextView.class);
    mServeInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The three radio groups are bound as fields only; no change listener is set here.
    target.from_rg = finder.findRequiredViewAsType(source, R.id.from_rg, "field 'from_rg'", RadioGroup.class);
    // These layouts are bound by type only; the orientation layout here is a different view from
    // the clickable house_publish_orientation_ll.
    target.house_publish_orientation_ll_ly = finder.findRequiredViewAsType(source, R.id.house_publish_orientation_ll_ly, "field 'house_publish_orientation_ll_ly'", LinearLayout.class);
    target.house_publish_floor_ly = finder.findRequiredViewAsType(source, R.id.house_publish_floor_ly, "field 'house_publish_floor_ly'", LinearLayout.class);
    target.house_publish_floor_sum_ly = finder.findRequiredViewAsType(source, R.id.house_publish_floor_sum_ly, "field 'house_publish_floor_sum_ly'", LinearLayout.class);
    target.house_publish_housing_type_ly = finder.findRequiredViewAsType(source, R.id.house_publish_housing_type_ly, "field 'house_publish_housing_type_ly'", LinearLayout.class);
    target.house_publish_rental_type_ly = finder.findRequiredViewAsType(source, R.id.house_publish_rental_type_ly, "field 'house_publish_rental_type_ly'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.house_publish_rental_type_ly_bbg, "field 'house_publish_rental_type_ly_bbg' and method 'onClick'");
    target.house_publish_rental_type_ly_bbg = finder.castView(view, R.id.house_publish_rental_type_ly_bbg, "field 'house_publish_rental_type_ly_bbg'", LinearLayout.class);
    housePublishRentalTypeLyBbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.house_publish_rental_type_tv = finder.findRequiredViewAsType(source, R.id.house_publish_rental_type_tv, "field 'house_publish_rental_type_tv'", TextView.class);
    target.rental_type_rg = finder.findRequiredViewAsType(source, R.id.rental_type_rg, "field 'rental_type_rg'", RadioGroup.class);
    // Same pattern as the rental type row above: the _bbg layout takes the click, and its text
    // view and radio group follow as plain fields.
    view = finder.findRequiredView(source, R.id.house_publish_housing_type_ly_bbg, "field 'house_publish_housing_type_ly_bbg' and method 'onClick'");
    target.house_publish_housing_type_ly_bbg = finder.castView(view, R.id.house_publish_housing_type_ly_bbg, "field 'house_publish_housing_type_ly_bbg'", LinearLayout.class);
    housePublishHousingTypeLyBbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.house_publish_housing_type_tv = finder.findRequiredViewAsType(source, R.id.house_publish_housing_type_tv, "field 'house_publish_housing_type_tv'", TextView.class);
    target.housing_type_rg = finder.findRequiredViewAsType(source, R.id.housing_type_rg, "field 'housing_type_rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set on the target is nulled, including the ten that also have
    // listeners, so the activity stops holding the form's views.
    target.house_publish_village_ll = null;
    target.address_tv = null;
    target.house_publish_address_ll = null;
    target.house_publish_room_ly = null;
    target.house_publish_bet_ly = null;
    target.house_publish_area_ly = null;
    target.house_publish_rent_label = null;
    target.house_publish_housing_type_label = null;
    target.village_tv = null;
    target.rent_et = null;
    target.room_et = null;
    target.hall_et = null;
    target.bathroom_et = null;
    target.bet_et = null;
    target.pay_et = null;
    target.area_et = null;
    target.orientation_tv = null;
    target.renovation_type_tv = null;
    target.floor_et = null;
    target.floor_sum_et = null;
    target.title_tv = null;
    target.house_publish_title_ll = null;
    target.description_tv = null;
    target.house_publish_description_ll = null;
    target.link_man_et = null;
    target.mobile_et = null;
    target.imgGridView = null;
    target.upload_img = null;
    target.house_publish_renovation_type_ll = null;
    target.house_publish_orientation_ll = null;
    target.parentScrollView = null;
    target.equiGridView = null;
    target.mServiceCheckBox = null;
    target.mServeInfoTv = null;
    target.from_rg = null;
    target.house_publish_orientation_ll_ly = null;
    target.house_publish_floor_ly = null;
    target.house_publish_floor_sum_ly = null;
    target.house_publish_housing_type_ly = null;
    target.house_publish_rental_type_ly = null;
    target.house_publish_rental_type_ly_bbg = null;
    target.house_publish_rental_type_tv = null;
    target.rental_type_rg = null;
    target.house_publish_housing_type_ly_bbg = null;
    target.house_publish_housing_type_tv = null;
    target.housing_type_rg = null;

    // Listeners go next, in the order of the field declarations rather than the binding order;
    // each view is handled on its own, so the order between them does not matter.
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    housePublishVillageLlView.setOnClickListener(null);
    housePublishVillageLlView = null;
    housePublishAddressLlView.setOnClickListener(null);
    housePublishAddressLlView = null;
    housePublishRenovationTypeLlView.setOnClickListener(null);
    housePublishRenovationTypeLlView = null;
    housePublishOrientationLlView.setOnClickListener(null);
    housePublishOrientationLlView = null;
    housePublishRentalTypeLyBbgView.setOnClickListener(null);
    housePublishRentalTypeLyBbgView = null;
    housePublishHousingTypeLyBbgView.setOnClickListener(null);
    housePublishHousingTypeLyBbgView = null;
    housePublishTitleLlView.setOnClickListener(null);
    housePublishTitleLlView = null;
    housePublishDescriptionLlView.setOnClickListener(null);
    housePublishDescriptionLlView = null;
    mServeInfoTvView.setOnClickListener(null);
    mServeInfoTvView = null;

    // Clearing target last marks the binding as used up; the listeners removed above no longer
    // hold the activity either.
    this.target = null;
  }
}

/*
 * Connects RecruitEtpRementYesFragment's view fields to views in source by id. Clicks on the
 * call-phone row are sent to onCallPhoneClick through a debounced listener. The constructor does
 * every lookup at once. unbind reverses this by nulling each field, removing the listener and
 * dropping the target, so calling it a second time throws.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ch.ielse.view.SwitchView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class RecruitEtpRementYesFragment_ViewBinding<T extends RecruitEtpRementYesFragment> implements Unbinder {
  protected T target;

  private View callPhoneView;

  public RecruitEtpRementYesFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails with an exception carrying the quoted description if the id is
    // missing or the view is of a different type. The class argument must match the field's
    // declared type.
    target.recruitPostNumTv = finder.findRequiredViewAsType(source, R.id.recruit_post_num_tv, "field 'recruitPostNumTv'", TextView.class);
    target.recruitDownloadNumTv = finder.findRequiredViewAsType(source, R.id.recruit_download_num_tv, "field 'recruitDownloadNumTv'", TextView.class);
    target.recruitStickNumTv = finder.findRequiredViewAsType(source, R.id.recruit_stick_num_tv, "field 'recruitStickNumTv'", TextView.class);
    target.recruitRefshNumTv = finder.findRequiredViewAsType(source, R.id.recruit_refsh_num_tv, "field 'recruitRefshNumTv'", TextView.class);
    target.recruitSetmealLv = finder.findRequiredViewAsType(source, R.id.recruit_setmeal_lv, "field 'recruitSetmealLv'", IListView.class);
    target.recruitEtpDateStateTv = finder.findRequiredViewAsType(source, R.id.recruit_etp_date_state_tv, "field 'recruitEtpDateStateTv'", TextView.class);
    target.mCompanyTv = finder.findRequiredViewAsType(source, R.id.rement_company_tv, "field 'mCompanyTv'", TextView.class);
    target.mRementDateTv = finder.findRequiredViewAsType(source, R.id.rement_date_tv, "field 'mRementDateTv'", TextView.class);
    target.mAutorefreshSwitch = finder.findRequiredViewAsType(source, R.id.autorefresh_switch, "field 'mAutorefreshSwitch'", SwitchView.class);
    target.mRementCallphoneTv = finder.findRequiredViewAsType(source, R.id.rement_callphone_tv, "field 'mRementCallphoneTv'", TextView.class);
    // The row is kept only as a plain View so unbind can remove its listener; it is not a field of
    // the fragment.
    callPhoneView = finder.findRequiredView(source, R.id.rement_callphone_layout_ll, "method 'onCallPhoneClick'");
    // ButterKnife's debounced listener ignores clicks that come right after another on the main
    // thread before it calls onCallPhoneClick.
    callPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCallPhoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call ends here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recruitPostNumTv = null;
    target.recruitDownloadNumTv = null;
    target.recruitStickNumTv = null;
    target.recruitRefshNumTv = null;
    target.recruitSetmealLv = null;
    target.recruitEtpDateStateTv = null;
    target.mCompanyTv = null;
    target.mRementDateTv = null;
    target.mAutorefreshSwitch = null;
    target.mRementCallphoneTv = null;

    // The listener captures the fragment, so removing it stops the row from keeping a reference to
    // the fragment.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;

    this.target = null;
  }
}

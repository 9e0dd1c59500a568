/*
 * Binds the certification form of RecruitCertificationInfoActivity: the constructor assigns each
 * view field of the activity from the source tree and attaches click handlers that call the
 * activity's methods. Views that carry a listener are also kept in private fields, so unbind can
 * detach those listeners after clearing the activity's fields. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;

public class RecruitCertificationInfoActivity_ViewBinding<T extends RecruitCertificationInfoActivity>
  implements Unbinder
{
  /**
   * Each of these holds a clicked view only so that unbind can remove its listener; they are not
   * used anywhere else.
   */
  private View businessLicenceView;
  private View companyAddressAreaEditView;
  private View companyAddressAreaLayoutView;
  private View companyIndustryEditView;
  private View companyIndustryLayoutView;
  private View companyNameView;
  private View companySizeLayoutView;
  protected T target;
  private View submitView;

  /**
   * target is final because each anonymous listener below captures it to call the activity's
   * handler.
   */
  public RecruitCertificationInfoActivity_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
    // the view has another type; the quoted text exists only for that message.
    target.recruitRemindLayout = finder.findRequiredViewAsType(source, 2131693110, "field 'recruitRemindLayout'", RelativeLayout.class);
    target.recruitRemindTv = finder.findRequiredViewAsType(source, 2131693111, "field 'recruitRemindTv'", TextView.class);
    target.recruitRemindStateTv = finder.findRequiredViewAsType(source, 2131693112, "field 'recruitRemindStateTv'", TextView.class);
    target.recruitRemindRightTv = finder.findRequiredViewAsType(source, 2131693113, "field 'recruitRemindRightTv'", TextView.class);
    target.certificationYesContentLayout = finder.findRequiredViewAsType(source, 2131693108, "field 'certificationYesContentLayout'", RelativeLayout.class);
    // Views that need a listener are looked up untyped first, because setOnClickListener needs the
    // plain View while the activity field needs the cast type.
    View businessLicencePicture = finder.findRequiredView(source, 2131693116, "field 'businessLicencePictureIv' and method 'businessPictureClick'");
    target.businessLicencePictureIv = finder.castView(businessLicencePicture, 2131693116, "field 'businessLicencePictureIv'", ImageView.class);
    this.businessLicenceView = businessLicencePicture;
    // ButterKnife's DebouncingOnClickListener drops quick repeat taps, so a double tap on the
    // picture or submit triggers its handler once.
    businessLicencePicture.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.businessPictureClick();
      }
    });
    View submitButton = finder.findRequiredView(source, 2131693109, "field 'certificationSubmitBtnTv' and method 'submitClick'");
    target.certificationSubmitBtnTv = finder.castView(submitButton, 2131693109, "field 'certificationSubmitBtnTv'", TextView.class);
    this.submitView = submitButton;
    submitButton.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.submitClick();
      }
    });
    View companyEdit = finder.findRequiredView(source, 2131693123, "field 'recruitCompanyEt' and method 'companySizeClick'");
    target.recruitCompanyEt = finder.castView(companyEdit, 2131693123, "field 'recruitCompanyEt'", EditText.class);
    this.companyNameView = companyEdit;
    companyEdit.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.companySizeClick();
      }
    });
    View addressAreaEdit = finder.findRequiredView(source, 2131693118, "field 'recruitCompanyAddressAreaEdit' and method 'companyAddressAreaClick'");
    target.recruitCompanyAddressAreaEdit = finder.castView(addressAreaEdit, 2131693118, "field 'recruitCompanyAddressAreaEdit'", EditText.class);
    this.companyAddressAreaEditView = addressAreaEdit;
    // The address edit text and its surrounding layout both call companyAddressAreaClick, so a tap
    // on either opens the same selection.
    addressAreaEdit.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.companyAddressAreaClick();
      }
    });
    View addressAreaLayout = finder.findRequiredView(source, 2131693117, "field 'recruitCompanyAddressAreaLayout' and method 'companyAddressAreaClick'");
    target.recruitCompanyAddressAreaLayout = finder.castView(addressAreaLayout, 2131693117, "field 'recruitCompanyAddressAreaLayout'", RelativeLayout.class);
    this.companyAddressAreaLayoutView = addressAreaLayout;
    addressAreaLayout.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.companyAddressAreaClick();
      }
    });
    View industryEdit = finder.findRequiredView(source, 2131693125, "field 'recruitCompanyIndustryEdit' and method 'companyIndustryClick'");
    target.recruitCompanyIndustryEdit = finder.castView(industryEdit, 2131693125, "field 'recruitCompanyIndustryEdit'", EditText.class);
    this.companyIndustryEditView = industryEdit;
    // As with the address, the industry edit text and its layout further down share
    // companyIndustryClick.
    industryEdit.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.companyIndustryClick();
      }
    });
    // These text fields get no listener, so they are not kept in private fields and unbind only
    // clears them on the activity.
    target.recruitCetfinfoCompanyNameEdit = finder.findRequiredViewAsType(source, 2131693114, "field 'recruitCetfinfoCompanyNameEdit'", EditText.class);
    target.recruitBusinessNumRegitEdit = finder.findRequiredViewAsType(source, 2131693115, "field 'recruitBusinessNumRegitEdit'", EditText.class);
    target.recruitCompanyDetailAddressEdit = finder.findRequiredViewAsType(source, 2131693119, "field 'recruitCompanyDetailAddressEdit'", EditText.class);
    target.recruitCetfinfoContactsEdit = finder.findRequiredViewAsType(source, 2131693120, "field 'recruitCetfinfoContactsEdit'", EditText.class);
    View sizeLayout = finder.findRequiredView(source, 2131693122, "field 'recruitCompanySizeLayout' and method 'companySizeClick'");
    target.recruitCompanySizeLayout = finder.castView(sizeLayout, 2131693122, "field 'recruitCompanySizeLayout'", RelativeLayout.class);
    this.companySizeLayoutView = sizeLayout;
    sizeLayout.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.companySizeClick();
      }
    });
    target.recruitCetfinfoContactsPhoneEdit = finder.findRequiredViewAsType(source, 2131693121, "field 'recruitCetfinfoContactsPhoneEdit'", EditText.class);
    // The description uses the app's own LimitEditTextLayout rather than a platform widget, and
    // the cast checks that type.
    target.mCompanyDescriptionLayout = finder.findRequiredViewAsType(source, 2131693126, "field 'mCompanyDescriptionLayout'", LimitEditTextLayout.class);
    View industryLayout = finder.findRequiredView(source, 2131693124, "field 'recruitCompanyIndustryLayout' and method 'companyIndustryClick'");
    target.recruitCompanyIndustryLayout = finder.castView(industryLayout, 2131693124, "field 'recruitCompanyIndustryLayout'", RelativeLayout.class);
    this.companyIndustryLayoutView = industryLayout;
    industryLayout.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.companyIndustryClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    // The target is read into a local first so the null check and the clearing below use the same
    // reference.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing the activity's fields drops its references to views that may outlive it, for
    // example if the binding is released before the view tree itself.
    target.recruitRemindLayout = null;
    target.recruitRemindTv = null;
    target.recruitRemindStateTv = null;
    target.recruitRemindRightTv = null;
    target.certificationYesContentLayout = null;
    target.businessLicencePictureIv = null;
    target.certificationSubmitBtnTv = null;
    target.recruitCompanyEt = null;
    target.recruitCompanyAddressAreaEdit = null;
    target.recruitCompanyAddressAreaLayout = null;
    target.recruitCompanyIndustryEdit = null;
    target.recruitCetfinfoCompanyNameEdit = null;
    target.recruitBusinessNumRegitEdit = null;
    target.recruitCompanyDetailAddressEdit = null;
    target.recruitCetfinfoContactsEdit = null;
    target.recruitCompanySizeLayout = null;
    target.recruitCetfinfoContactsPhoneEdit = null;
    target.mCompanyDescriptionLayout = null;
    target.recruitCompanyIndustryLayout = null;
    // Removing each listener also drops the captured target, so the views no longer reach the
    // activity through the listener.
    this.businessLicenceView.setOnClickListener(null);
    this.businessLicenceView = null;
    this.submitView.setOnClickListener(null);
    this.submitView = null;
    this.companyNameView.setOnClickListener(null);
    this.companyNameView = null;
    this.companyAddressAreaEditView.setOnClickListener(null);
    this.companyAddressAreaEditView = null;
    this.companyAddressAreaLayoutView.setOnClickListener(null);
    this.companyAddressAreaLayoutView = null;
    this.companyIndustryEditView.setOnClickListener(null);
    this.companyIndustryEditView = null;
    this.companySizeLayoutView.setOnClickListener(null);
    this.companySizeLayoutView = null;
    this.companyIndustryLayoutView.setOnClickListener(null);
    this.companyIndustryLayoutView = null;
    // Clearing target last is what makes a second unbind call throw rather than run twice.
    this.target = null;
  }
}

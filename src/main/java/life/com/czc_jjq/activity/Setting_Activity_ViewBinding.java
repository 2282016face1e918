/*
 * Binds the views of Setting_Activity's layout into the activity's fields, using Butter Knife's
 * Unbinder contract. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. It routes clicks on the back, help and about rows to the
 * target's single onViewClicked method. unbind() reverses all of this and may run only once per
 * binding.
 */
package life.com.czc_jjq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.czy1121.view.RoundButton;

import life.com.czc_jjq.R;

/**
 * T is bound to Setting_Activity, so the constructor can write straight into that activity's view
 * fields and call its onViewClicked.
 */
public class Setting_Activity_ViewBinding<T extends Setting_Activity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * The three clickable views are also kept here so unbind can detach their listeners after the
   * target's own fields have been nulled.
   */
  private View viewImgBack;

  private View viewLayoutHelp;

  private View viewLayoutAbout;

  @UiThread
  public Setting_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that quotes the description string when the id is
    // missing from the layout, so a renamed id fails at bind time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", RelativeLayout.class);
    viewImgBack = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so one rapid
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same method, passing the clicked view as p0.
        target.onViewClicked(p0);
      }
    });
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
    target.imageView15 = Utils.findRequiredViewAsType(source, R.id.imageView15, "field 'imageView15'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_help, "field 'layoutHelp' and method 'onViewClicked'");
    target.layoutHelp = Utils.castView(view, R.id.layout_help, "field 'layoutHelp'", RelativeLayout.class);
    viewLayoutHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
    target.imageView16 = Utils.findRequiredViewAsType(source, R.id.imageView16, "field 'imageView16'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onViewClicked'");
    target.layoutAbout = Utils.castView(view, R.id.layout_about, "field 'layoutAbout'", RelativeLayout.class);
    viewLayoutAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", RoundButton.class);
    target.activitySeetting = Utils.findRequiredViewAsType(source, R.id.activity_seetting, "field 'activitySeetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.textView11 = null;
    target.imageView15 = null;
    target.layoutHelp = null;
    target.textView12 = null;
    target.imageView16 = null;
    target.layoutAbout = null;
    target.logout = null;
    target.activitySeetting = null;

    // Detaching the listeners drops the anonymous classes' references to target, so the views no
    // longer hold on to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLayoutHelp.setOnClickListener(null);
    viewLayoutHelp = null;
    viewLayoutAbout.setOnClickListener(null);
    viewLayoutAbout = null;

    this.target = null;
  }
}

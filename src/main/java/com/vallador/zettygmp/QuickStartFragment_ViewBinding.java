/*
 * Binds the quick-start fragment's two buttons. The constructor looks each button up in the source
 * view, stores the play-list button in the fragment and wires click actions to both, and unbind
 * undoes exactly that. The two view fields exist so unbind can still detach the listeners after
 * the target reference is released.
 */
package com.vallador.zettygmp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuickStartFragment_ViewBinding implements Unbinder {
  private QuickStartFragment target;

  private View listPlayView;

  private View rewardView;

  public QuickStartFragment_ViewBinding(QuickStartFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.btn_list_play, "field 'mBtn_listPlay' and method 'showPlayItemPanel'");
    target.mBtn_listPlay = view;
    listPlayView = view;
    view.setOnClickListener(new ShowPlayItemPanelAction(this, target));
    view = Utils.findRequiredView(source, R.id.btn_reward, "method 'startReward'");
    rewardView = view;
    view.setOnClickListener(new StartRewardAction(this, target));
  }

  @Override
  public void unbind() {
    QuickStartFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn_listPlay = null;

    listPlayView.setOnClickListener(null);
    listPlayView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
  }
}

/*
 * Binds Main's views: the constructor looks up the list, the play pane and its background, and
 * gives the background and the close button click actions built with this binding and Main. unbind
 * clears those fields and listeners so the views no longer point at Main.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Main_ViewBinding implements Unbinder {
  private Main target;
  
  private View listPlayContainerBgView;
  
  private View closeButtonView;
  
  public Main_ViewBinding(Main target, View source) {
    this.target = target;
    
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    // The view is looked up as a plain View first, so the same reference can take the click
    // listener and also be cast for the field.
    View view = Utils.findRequiredView(source, R.id.listPlayContainerBG, "field 'mListPlayContainerBg' and method 'hidePlayItemPane'");
    target.mListPlayContainerBg = Utils.castView(view, R.id.listPlayContainerBG, "field 'mListPlayContainerBg'", RelativeLayout.class);
    // Each clickable view is kept so unbind can remove its listener.
    listPlayContainerBgView = view;
    view.setOnClickListener(new HidePlayItemPaneAction(this, target));
    target.mListPlayContainer = Utils.findRequiredViewAsType(source, R.id.listPlayContainer, "field 'mListPlayContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_list_play_close, "method 'hidePlayItemPane'");
    closeButtonView = view;
    view.setOnClickListener(new HidePlayItemPaneClickAction(this, target));
  }

  @Override
  public void unbind() {
    Main target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mList = null;
    target.mListPlayContainerBg = null;
    target.mListPlayContainer = null;
    
    listPlayContainerBgView.setOnClickListener(null);
    listPlayContainerBgView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}

package com.vallador.zettygmp;

final class StartRewardAction extends butterknife.a.a_2 {

    final QuickStartFragment_ViewBinding binding;

    final QuickStartFragment fragment;

    StartRewardAction(QuickStartFragment_ViewBinding quickStartFragment_ViewBinding, QuickStartFragment fragment) {
        this.binding = quickStartFragment_ViewBinding;
        this.fragment = fragment;
    }

    /**
     * Forwards a() to QuickStartFragment.startReward.
     */
    public final void a() {
        fragment.startReward();
    }
}

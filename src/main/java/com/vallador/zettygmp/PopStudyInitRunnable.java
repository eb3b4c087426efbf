/*
 * Runs PopStudy.init when posted and prints, rather than rethrows, any exception from it, so a
 * failure does not crash the thread running it.
 */
package com.vallador.zettygmp;

final class PopStudyInitRunnable implements Runnable {

    final PopStudy study;

    PopStudyInitRunnable(PopStudy popStudy) {

        this.study = popStudy;
    }

    @Override
    public final void run() {

        try {
            study.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

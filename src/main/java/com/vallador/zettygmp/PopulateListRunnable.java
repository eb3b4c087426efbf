/*
 * Posted by PopListCallback to the main looper to run the fragment's populateList after a
 * non-empty list is parsed.
 */
package com.vallador.zettygmp;

final class PopulateListRunnable implements Runnable {

    final  PopListCallback owner;

    PopulateListRunnable(PopListCallback callback) {

        this.owner = callback;
    }

    @Override
    public final void run() {

        this.owner.fragment.populateList();
    }
}

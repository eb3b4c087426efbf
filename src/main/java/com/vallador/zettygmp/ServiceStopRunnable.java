/*
 * Runs the service's download queue and then calls stopSelf, keeping activeCount raised by one for
 * the duration of both calls.
 */
package com.vallador.zettygmp;

final class ServiceStopRunnable implements Runnable {
    final ValladorDownloadService service;

    ServiceStopRunnable(ValladorDownloadService valladorDownloadService) {
        service = valladorDownloadService;
    }

    public final void run() {
        service.activeCount++;
        service.processDownloadQueue();
        service.stopSelf();
        service.activeCount--;
    }
}

/*
 * Application subclass that exposes one static field holding a Main instance.
 */
package com.vallador.zettygmp;

import android.app.Application;

public class MyApp extends Application {

    public static Main mainInstance;

    public MyApp(){

    }

}

/*
 * A Binder that carries the AlarmService it was built with, in the final field service.
 */
package com.vallador.zettygmp;

import android.os.Binder;

/**
 * Handed to GMPAlarm's connection, which reads the bound AlarmService from it.
 */
final class AlarmBinder extends Binder {
	final AlarmService service;

	AlarmBinder(AlarmService service) {
		this.service = service;
	}
}

package com.vallador.zettygmp;

/**
 * SharedPreferences key names. The fields are not final, so they can be reassigned.
 */
public final class PrefKeys {

    public static String adFreeKey = "KEY_IS_PURCHASE_AD_FREE";/*광고 제거 구매 키 */

    public static String playAutoSoundKey = "com.vallador.zettygmp.KEY_PLAY_AUTO_SOUND"; /* 자동 소리 재생 설정 */

    public static String selectedDayKey = "KEY_SELECTED_DAY"; /* 선택한 날짜 */
}

/*
 * Setters through which AlarmFormViewModel writes the alarm's values into the form; each one only
 * shows a value, and the user's edits travel back through the view model's own setters.
 */
package com.cylerex.skradiopro.ViewModel.views;

/**
 * The alarm form as its view model sees it: it shows the alarm's values.
 */
public interface AlarmFormView {

    void setAlarmName(String alarmName);

    void setTime(int hours, int minutes);

    void setRadioName(String name);

    void setVolume(int volume);

    void setPostponeMinutes(int minutes);

    void setAlarmEnabled(boolean enabled);

    /** days numbered 0 = Monday to 6 = Sunday. */
    void setDays(Integer[] days);

    /** Points a time picker still shown at the view model's listener. */
    void refreshTimePicker();
}

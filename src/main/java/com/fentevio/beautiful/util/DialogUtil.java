/*
 * Builds and shows the app's standard Android dialogs: titled and untitled two-button
 * confirmations, a one-button notice, time and date pickers with a relabelled confirm button, and
 * a text-entry dialog that wraps a caller's EditText. Every method follows the same order. It
 * builds the dialog, shows it, and only then enlarges the button text to alertDialogButtonSize,
 * because the buttons are looked up after the dialog has been shown. Callers supply the click
 * listeners, and none of the methods return the dialog.
 */
package com.fentevio.beautiful.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class DialogUtil {
    /**
     * Text size applied to every dialog button after show(); the single-argument setTextSize reads
     * it as scaled pixels (sp).
     */
    private static final float alertDialogButtonSize = 18f;

    /**
     * 弹出带title alertDialog的对话框
     */

    public static void showCustomAlertDialog(Context context, String title,
                                             String msg, String leftMsg, String rightMsg,
                                             DialogInterface.OnClickListener listener0,
                                             DialogInterface.OnClickListener listener1) {

        // The left label goes to the positive button with listener0, and the right label goes to
        // the negative button with listener1, so the parameter order differs from the builder call
        // order.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton(rightMsg, listener1).setPositiveButton(leftMsg, listener0).create();

        // show() has to come before getButton, because the buttons only exist once the dialog has
        // been shown; before that, getButton returns null.
        alertDialog.show();

        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);

    }

    /**
     * 弹出无title alertDialog的对话框
     */
    public static void showNoTieleCustomAlertDialog(Context context, String msg,
                                                    String leftMsg, String rightMsg, DialogInterface.OnClickListener listener0,
                                                    DialogInterface.OnClickListener listener1) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(msg)
                .setNegativeButton(rightMsg, listener1).setPositiveButton(leftMsg, listener0).create();

        alertDialog.show();
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
        // Taps outside the dialog no longer dismiss it, but this call leaves back-key cancelling
        // unchanged.
        alertDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 供无title单个选择使用statusview点击使用
     */
    public static void showSingleCustomAlertDialog(Context context, String title, String msg, String rightTitle,
                                                   DialogInterface.OnClickListener listener1) {
        // Only a positive button is configured, so listener1 is the only button callback the user
        // can trigger.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(msg).setPositiveButton(rightTitle, listener1).create();
        alertDialog.show();
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        // 该对话框没有取消按钮
        if (alertDialog.getButton(alertDialog.BUTTON_NEGATIVE) != null) {
            alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
        }
    }

    /**
     * 弹出时间选择框
     */
    public static void showTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener timeSetListener, int hour, int minute, boolean is24HourView) {
        TimePickerDialog timepickerdialog = new TimePickerDialog(context, timeSetListener, hour, minute, is24HourView);
        // Replaces the positive button's label and passes the picker dialog itself as the click
        // listener, so the dialog's own click handling still delivers the chosen time to
        // timeSetListener.
        timepickerdialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", timepickerdialog);

        timepickerdialog.show();

        timepickerdialog.getButton(timepickerdialog.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        // The negative button resized here is the cancel button that TimePickerDialog adds on its
        // own.
        timepickerdialog.getButton(timepickerdialog.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
    }

    /**
     * 弹出日期选择框
     */
    public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener dateSetListener, int year, int month, int day) {

        DatePickerDialog datepickerdialog = new DatePickerDialog(context, dateSetListener, year, month, day);
        // Uses the same relabelling as the time picker. month goes straight to DatePickerDialog,
        // which counts months from 0, so January is 0.
        datepickerdialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", datepickerdialog);

        datepickerdialog.show();
        datepickerdialog.getButton(datepickerdialog.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        datepickerdialog.getButton(datepickerdialog.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
    }

    /**
     * 显示自定义EditText的alertdialog
     */
    public static void showEditTextDialog(Context context, EditText editText, String title, DialogInterface.OnClickListener listener0,
                                          DialogInterface.OnClickListener listener1, String leftMsg, String rightMsg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Calling show() on the builder creates and displays the dialog in one step, so ad already
        // has its buttons. The EditText becomes the dialog's content view, so it must not still be
        // attached to another parent view.
        AlertDialog ad = builder.setTitle(title).setView(editText).setPositiveButton(leftMsg, listener0).setNegativeButton(rightMsg, listener1).show();

        ad.getButton(ad.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        ad.getButton(ad.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);

    }

}

package com.callevik.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callevik.android.ui.forgetpassword.ForgetPasswordActivity;

/**
 * Registered by ForgetPasswordActivity while it is resumed, for the stop_voice_otp_dialog_action
 * broadcast: the OTP came by SMS, so the screen stops offering the voice-call OTP. The code is
 * read from the "smsOtp" extra.
 */
public class ReceiverTurnOfRequestForVoiceOTPDialog extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver registered by an activity receives that activity as its context.
        if (context instanceof ForgetPasswordActivity) {
            ((ForgetPasswordActivity) context).turnOfVoiceOTPDialog(intent.getIntExtra("smsOtp", 0));
        }
    }
}

/*
 * Reports one register-and-install pair for each install. isReportImmediately allows a send only
 * while no register time is stored and no send is in flight. success then stores the send time, so
 * later checks refuse. failed clears both guards, so a later attempt can try again. The body holds
 * a register entry followed by an install entry, each stamped with server-synced time.
 */
package app.event;

import android.content.Context;

import app.json.EventBody;
import app.json.EventParams;
import analytics.attribution.ReportEvent2;
import analytics.attribution.TimeSyncInterceptor;
import app.storage2.PreferenceStore;

public class InstallRegisterEvent extends EventBase {
    /**
     * Static, so every instance shares it. It is set when a send is approved and cleared by
     * success or failed.
     */
    public static volatile boolean registering = false;

    public EventParams buildInstallParams(final Context context) {
        final EventParams params = new EventParams();
        params.putString("event", "install");
        long installTime;
        try {
            // If the package lookup throws, install_timestamp is sent as 0.
            installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Throwable e) {
            installTime = 0;
        }
        ReportEvent2.fillMccMnc(context, params);
        params.putNumber("install_timestamp", installTime);
        params.putNumber("timestamp", TimeSyncInterceptor.getServerTime());
        return params;
    }

    public EventParams buildRegisterParams(final Context context) {
        final EventParams params = new EventParams();
        params.putString("event", "register");
        params.putNumber("register_type", -1);
        ReportEvent2.fillMccMnc(context, params);
        params.putNumber("timestamp", TimeSyncInterceptor.getServerTime());
        return params;
    }

    @Override
    public void failed(Context context, String error) {
        registering = false;
        PreferenceStore.remove(context, "SA_REGISTER_TIME");
    }

    @Override
    public EventBody getBody(final Context context) {
        final EventBody body = new EventBody();
        // If building an entry throws, the body keeps only what was added before it: the register
        // entry alone, or nothing.
        try {
            body.add(buildRegisterParams(context));
            body.add(buildInstallParams(context));
        } catch (Throwable ignored) {
        }

        return body;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        if (isDuidEmpty(context)) {
            return false;
        }
        // A value of 0 means no successful registration has been stored yet.
        final long registerTime = PreferenceStore.getLong(context, "SA_REGISTER_TIME", 0);
        if (registerTime == 0 && !registering) {
            registering = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void success(Context context) {
        registering = false;
        PreferenceStore.putLong(context, "SA_REGISTER_TIME", System.currentTimeMillis());
    }
}

package pay.report;

import android.content.Context;
import android.text.TextUtils;

import analytics.attribution.ReportEvent2;

import i.i.e.m_2;

public class ReportBase extends ReportEvent2 {

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void success(Context context) {
    }

    @Override
    public void failed(Context context, String msg) {
        // 不处理错误
    }

    public void putParam(m_2 params, String key, Object value) {
        if (value == null) {
            return;
        }

        if (value instanceof String) {
            String val = (String) value;
            if (TextUtils.isEmpty(val)) return;
            params.t(key, val);
        } else if (value instanceof Number) {
            params.s(key, (Number) value);
        } else if (value instanceof Boolean) {
            params.q(key, (Boolean) value);
        } else if (value instanceof Character) {
            params.r(key, (Character) value);
        }
    }

    public m_2 createParams() {
        m_2 params = new m_2();
        params.s("timestamp", System.currentTimeMillis());
        return params;
    }
}

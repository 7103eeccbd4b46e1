// Stand-in for the Play services SMS Retriever (served, but it calls the Play services app, which this machine lacks): starting it always succeeds; SmsRetriever.deliver brings the messages.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}

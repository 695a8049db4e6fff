// Stand-in for okhttp3.Callback: told on the call's background thread.
package okhttp3;

import java.io.IOException;

public interface Callback {

    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}

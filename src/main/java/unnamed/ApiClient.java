/*
 * Provides the Retrofit instance that every loader here uses to create its ApiInterface, built
 * with Gson conversion and an OkHttp client on the first call and reused on later calls.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {

        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.MINUTES)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .build();

        // Later calls return the instance built here, so the first call fixes the timeouts and the
        // base URL, which comes from the system property api.base.url when set and the built-in
        // default otherwise.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://songs.example/admin/hit_songs/api/V3/"))
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;

    }


}

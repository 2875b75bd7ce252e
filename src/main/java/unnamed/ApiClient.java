package unnamed;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static ael retrofit = null;

    /**
     * A new client is built on every call, but only the first one is used, because the Retrofit
     * instance is cached.
     */
    public static ael getRetrofit() {

        aak okClient = new aak.a()
                .a(5L, TimeUnit.MINUTES)
                .b(30L, TimeUnit.SECONDS)
                .c(15L, TimeUnit.SECONDS)
                .a();

        // Not synchronized, so two threads racing here may each build an instance.
        if (retrofit == null) {
            retrofit = new ael.a()
                    .a("https://songs.example/admin/hit_songs/api/V3/")
                    .a(okClient)
                    .a(aeo.a())
                    .a();
        }

        return retrofit;

    }


}

/*
 * Declares two Retrofit GET calls on the Apple Music web API: a paged listing of the user's
 * library playlists, and a catalog playlist lookup by storefront and id.
 */
package com.pelvira.fitdisplay2.http.service;

import com.pelvira.fitdisplay2.http.response.base.BaseHttpResponse;

import io.reactivex.Maybe;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppleMusicService {
    /**
     * The paths below have no leading slash, so they resolve beneath the v1 segment of this base
     * URL.
     */
    String SERVER_URL = "https://api.music.apple.com/v1/";

    @GET("me/library/playlists")
    Maybe<BaseHttpResponse> getAppleMusicList(@Query("limit") String limit, @Query("offset") String offset);

    @GET("catalog/{storefront}/playlists/{id}")
    Maybe<BaseHttpResponse> getAppleMusicCatalogList(@Path("storefront") String storefront, @Path("id") String id);
}

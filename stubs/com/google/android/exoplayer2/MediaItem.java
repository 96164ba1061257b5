// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// MediaItem, a media id and the uri to play.
package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * Keeps only a media id and a uri, while ExoPlayer's MediaItem also holds clipping, metadata and
 * other playback properties.
 */
public final class MediaItem {

    public final String mediaId;
    public final PlaybackProperties playbackProperties;

    private MediaItem(String mediaId, PlaybackProperties playbackProperties) {
        this.mediaId = mediaId;
        this.playbackProperties = playbackProperties;
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(uri).build();
    }

    public static MediaItem fromUri(Uri uri) {
        return new Builder().setUri(uri).build();
    }

    public Builder buildUpon() {
        return new Builder().setMediaId(mediaId).setUri(playbackProperties != null ? playbackProperties.uri : null);
    }

    public static final class PlaybackProperties {
        public final Uri uri;

        PlaybackProperties(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Builder {
        private String mediaId;
        private Uri uri;

        public Builder() {
        }

        public Builder setUri(String uri) {
            return setUri(uri == null ? null : Uri.parse(uri));
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public MediaItem build() {
            String id = mediaId != null ? mediaId : (uri != null ? uri.toString() : "");
            return new MediaItem(id, uri != null ? new PlaybackProperties(uri) : null);
        }
    }
}

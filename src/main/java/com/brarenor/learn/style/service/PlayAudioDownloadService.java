package com.brarenor.learn.style.service;

import android.app.Notification;

import com.brarenor.learn.style.StyleResources;

import d.d.b.j;

/**
 * Passes 123 to the superclass. PlayAudioService also passes 123 when it builds its notification
 * manager, and both are literals, so change them together.
 */
public final class PlayAudioDownloadService extends com.google.android.exoplayer2.h.e_2 {

    public PlayAudioDownloadService() {
        super(123);
    }

    @Override
    protected com.google.android.exoplayer2.h.d_2 a() {
        // Returns DownloadHelper's single manager, so every instance of this service shares one
        // cache and one action file.
        return DownloadHelper.INSTANCE.getDownloadManager(this);
    }

    @Override
    protected com.google.android.exoplayer2.i.c_2 b() {
        return null;
    }

    @Override
    protected Notification a(com.google.android.exoplayer2.h.d_2.c_2[] taskStates) {
        Notification notification = com.google.android.exoplayer2.ui.b_2.a(
                this,
                StyleResources.DrawableResources.exo_icon_play,
                "download",
                null,
                null,
                taskStates);
        j.a((Object) notification, "DownloadNotificationUtil…, null, null, taskStates)");
        return notification;
    }
}

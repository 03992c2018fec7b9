package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.youtubeplayerv2;

public class YouTubePlayerActivityV2 {
}

package com.jalrazo.android.aaamaps.repository.sharedcontent;

public class SharedContentRepo {
}

package com.jalrazo.android.aaamaps.view.control.draganddrop;

public class DragAndDropListView {
}

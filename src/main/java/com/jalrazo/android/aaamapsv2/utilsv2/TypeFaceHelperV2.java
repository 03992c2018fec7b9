package com.jalrazo.android.aaamapsv2.utilsv2;

import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

/** The maps module's name for {@link TypeFaceHelper}: the same Lato faces from assets. */
public class TypeFaceHelperV2 extends TypeFaceHelper {
}

package com.jalrazo.android.aaamaps.repository.mapcategories;

public interface IMapCategoriesRepo {
}

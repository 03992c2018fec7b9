package com.drarorio.sdk;

import com.drarorio.scheduling.BaseScheduler;

/**
 * Scheduler used by {@link FloService}, based on {@link BaseScheduler}.
 */
public class Scheduler extends BaseScheduler {}

/*
 * Declares a GCM listener service that overrides nothing, so inherited GcmListenerService
 * behaviour applies.
 */
package com.quamelio.marathinews;

import com.google.android.gms.gcm.GcmListenerService;

public class NotificationsListenerService extends GcmListenerService {
}

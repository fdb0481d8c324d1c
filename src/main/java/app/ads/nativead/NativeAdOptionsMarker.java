/*
 * Uninstantiable marker: with a private constructor, only null can be passed where this type is
 * required.
 */
package app.ads.nativead;

/**
 * Parameter type that keeps NativeAdOptions' Builder constructor apart; Builder.build passes null.
 */
final class NativeAdOptionsMarker {
    private NativeAdOptionsMarker() {
    }
}

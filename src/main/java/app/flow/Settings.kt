package app.flow

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The settings value kept in a ValueStore.
 */
open class Settings

/**
 * Settings that may still change until [frozen] is set.
 */
class MutableSettings : Settings() {
    val frozen = AtomicBoolean(false)
}

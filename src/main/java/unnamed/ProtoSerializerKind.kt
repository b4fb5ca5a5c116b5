/*
 * Several small, unrelated services share one class, and the integer kind picks the behaviour
 * wherever two variants exist. The shared companion instances are the usual way in. The largest
 * piece is a preference codec: readFrom parses a proto map into a preference map, and writeTo
 * builds the proto back from the map's runtime value types. The class also resolves cipher suites
 * through a shared name cache and creates crypto engines. It builds coroutine dispatchers from
 * executors held in a dependency container and runs data migrations with combined clean-up. The
 * track-output methods are rejected.
 */
package unnamed

import android.content.Context
import java.io.FileInputStream
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import java.util.concurrent.Executor
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import kotlinx.coroutines.asCoroutineDispatcher

/** Serves several small roles at once; [kind] picks the variant where the behaviour differs. */
class ProtoSerializerKind(@JvmField val kind: Int) : ByteRangeCopier, DispatcherFactory, Tagged, FileValueCodec,
    CryptoEngineFactory, TimeConverter, MigrationRunner, BrandDescriptor, MediaOutputSink, OpenHelperFactory {

    /**
     * Kind 14 copies with Arrays.copyOfRange and every other kind uses System.arraycopy. For
     * ranges inside the array both return the same length-sized copy. If offset + length runs past
     * the end, copyOfRange pads with zeros while arraycopy throws IndexOutOfBoundsException.
     */
    override fun copyRange(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        return when (kind) {
            14 -> Arrays.copyOfRange(bytes, offset, length + offset)
            else -> {
                val copy = ByteArray(length)
                System.arraycopy(bytes, offset, copy, 0, length)
                copy
            }
        }
    }

    /**
     * Every track-output entry point throws, so this object cannot act as a real media sink.
     */
    override fun finishTracks() {
        throw UnsupportedOperationException()
    }

    override fun createHelper(configuration: OpenHelperConfiguration): DatabaseOpenHelper {
        return PlatformOpenHelper(
            configuration.context as Context,
            configuration.name as String,
            configuration.callback as DatabaseCallback,
            configuration.noBackup
        )
    }

    /**
     * The lock is this instance. Both the miss check and the insert into the shared byJavaName map
     * happen under it.
     */
    @Synchronized
    fun lookupCipherSuite(cipherSuite: String): CipherSuiteInfo {
        val byJavaName = CipherSuiteInfo.byJavaName
        var cachedInstance = byJavaName[cipherSuite]
        // For example, a miss on "TLS_RSA_WITH_AES_128_CBC_SHA" then tries
        // "SSL_RSA_WITH_AES_128_CBC_SHA". Whatever is found is cached under the requested name, so
        // the next call hits directly.
        if (cachedInstance == null) {
            // Fall back to the same suite registered under the other protocol prefix.
            cachedInstance = byJavaName[
                if (cipherSuite.startsWith("TLS_")) {
                    "SSL_" + cipherSuite.substring(4)
                } else if (cipherSuite.startsWith("SSL_")) {
                    "TLS_" + cipherSuite.substring(4)
                } else {
                    // Without either prefix the same name is looked up again, and it misses again.
                    cipherSuite
                }
            ]
            if (cachedInstance == null) {
                // Neither spelling is known, so a new entry is made for the exact name asked for.
                cachedInstance = CipherSuiteInfo(cipherSuite)
            }
            byJavaName[cipherSuite] = cachedInstance
        }
        return cachedInstance
    }

    /**
     * Kind 24 yields a KeyAgreement and any other kind a Mac. A null provider uses the platform's
     * normal provider search. An unknown algorithm raises NoSuchAlgorithmException to the caller.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getEngine(algorithm: String, provider: Provider?): Any {
        return when (kind) {
            24 -> if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
            else -> if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
        }
    }

    /**
     * The time is returned unchanged.
     */
    override fun convertTime(value: Long): Long {
        return value
    }

    /**
     * Input 7 maps to 6, and every other input, 6 included, maps to 3.
     */
    fun mapVersion(value: Int): Int {
        val baseX = if (value == 7) 6 else 3
        return baseX
    }

    /**
     * Each read builds a new map, so callers never share or mutate one default.
     */
    override val defaultValue: Any
        get() = MutablePreferenceMap(true)

    /**
     * All migrations run inside one updateData transform, and each one sees the output of the one
     * before. A clean-up is queued only for a migration that actually ran. With three steps where
     * the second's shouldMigrate is false, clean-ups run for the first and third. They run only
     * after updateData returns, so an exception from the update skips them all.
     */
    suspend fun collectAll(value: List<DataMigrationStep>, collector: DataInitializerApi) {
        val cleanUps = ArrayList<suspend () -> Unit>()
        collector.updateData { data ->
            var current = data
            for (migration in value) {
                if (migration.shouldMigrate(current)) {
                    cleanUps.add { migration.cleanUp() }
                    current = migration.migrate(current)
                }
            }
            current
        }
        // Every clean-up runs; the first failure is thrown with the later ones suppressed.
        var failure: Throwable? = null
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                if (failure == null) {
                    failure = e
                } else {
                    failure.addSuppressed(e)
                }
            }
        }
        if (failure != null) {
            throw failure
        }
    }

    /**
     * Opening a track is unsupported for every kind.
     */
    override fun openTrack(id: Int, type: Int): TrackSink {
        throw UnsupportedOperationException()
    }

    override fun setSeekIndex(index: SeekIndex) {
        throw UnsupportedOperationException()
    }

    /**
     * Kind 4 wraps the executor registered under BackgroundExecutorMarker, and every other kind
     * wraps the one under UiExecutorMarker. A non-Executor result from the container fails the
     * cast with ClassCastException.
     */
    override fun createDispatcher(container: DependencyContainer): Any {
        return when (kind) {
            4 -> {
                val executor = container.get(QualifiedKey(BackgroundExecutorMarker::class.java, Executor::class.java))
                (executor as Executor).asCoroutineDispatcher()
            }
            else -> {
                val executor = container.get(QualifiedKey(UiExecutorMarker::class.java, Executor::class.java))
                (executor as Executor).asCoroutineDispatcher()
            }
        }
    }

    /**
     * Any proto parse failure is rethrown as CorruptedDataException with the cause attached. An
     * entry whose value case is null or unset rejects the whole file rather than skipping the
     * entry.
     */
    override fun readFrom(input: FileInputStream): Any {
        val proto = try {
            PreferenceMapProto.parseFrom(input)
        } catch (varA: InvalidProtoException) {
            throw CorruptedDataException("Unable to parse preferences proto.", varA)
        }
        val preferences = MutablePreferenceMap(false)
        preferences.checkNotFrozen()
        for ((name, value) in proto.getPreferencesMap()) {
            when (value.getValueCase()) {
                null -> throw CorruptedDataException("Value case is null.", null)
                PreferenceValueCase.BOOLEAN -> preferences.set(PreferenceKey(name), value.getBoolean())
                PreferenceValueCase.FLOAT -> preferences.set(PreferenceKey(name), value.getFloat())
                PreferenceValueCase.DOUBLE -> preferences.set(PreferenceKey(name), value.getDouble())
                PreferenceValueCase.INTEGER -> preferences.set(PreferenceKey(name), value.getInteger())
                PreferenceValueCase.LONG -> preferences.set(PreferenceKey(name), value.getLong())
                PreferenceValueCase.STRING -> preferences.set(PreferenceKey(name), value.getString())
                PreferenceValueCase.STRING_SET ->
                    preferences.set(PreferenceKey(name), value.getStringSet().getStringsList().toSet())
                // An empty byte string maps to the shared empty array and is not given a new
                // allocation.
                PreferenceValueCase.BYTES -> {
                    val byteString = value.getBytes()
                    val size = byteString.size()
                    val bytes: ByteArray
                    if (size == 0) {
                        bytes = ProtoConstants.EMPTY_BYTE_ARRAY
                    } else {
                        bytes = ByteArray(size)
                        byteString.copyTo(size, bytes)
                    }
                    preferences.set(PreferenceKey(name), bytes)
                }
                PreferenceValueCase.VALUE_NOT_SET -> throw CorruptedDataException("Value not set.", null)
            }
        }
        // The entries are copied into a new LinkedHashMap, which keeps the proto's iteration
        // order, and are wrapped with the flag true.
        return MutablePreferenceMap(LinkedHashMap(preferences.asMap()), true)
    }

    override fun toString(): String {
        return when (kind) {
            7 -> "NoDeclaredBrand"
            else -> super.toString()
        }
    }

    /**
     * Each entry is encoded by its runtime type in this order: Boolean, Float, Double, Int, Long,
     * String, any Set, then ByteArray. Any other type throws IllegalStateException naming its
     * class. A Set is written as a string set without checking its elements. copyOnWrite is called
     * before every direct edit of a builder's instance.
     */
    @Throws(IOException::class)
    override fun writeTo(t: Any, output: GuardedOutputStream) {
        val preferences = (t as MutablePreferenceMap).asMap()
        val builder = PreferenceMapProto.newBuilder()
        for ((key, value) in preferences) {
            val name = (key as PreferenceKey).name
            val protoValue: PreferenceValue
            if (value is Boolean) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setBoolean(value)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Float) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setFloat(value)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Double) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setDouble(value)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Int) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setInteger(value)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Long) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setLong(value)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is String) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setString(value)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Set<*>) {
                val valueBuilder = PreferenceValue.newBuilder()
                val setBuilder = StringSetProto.newBuilder()
                setBuilder.copyOnWrite()
                (setBuilder.instance as StringSetProto).addAllStrings(value)
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setStringSet(setBuilder.build() as StringSetProto)
                protoValue = valueBuilder.build() as PreferenceValue
            } else {
                if (value !is ByteArray) {
                    throw IllegalStateException("PreferencesSerializer does not support type: " + value.javaClass.name)
                }
                val valueBuilder = PreferenceValue.newBuilder()
                val byteString = ByteStringValue.copyFrom(value, 0, value.size)
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setBytes(byteString)
                protoValue = valueBuilder.build() as PreferenceValue
            }
            builder.copyOnWrite()
            (builder.instance as PreferenceMapProto).getMutablePreferencesMap().put(name, protoValue)
        }
        val message = builder.build() as PreferenceMapProto
        // The buffer is the message size, capped at 4096. A 100-byte message gets a 100-byte
        // buffer, and a 10000-byte one is written through 4096 bytes.
        val serializedSize = message.getSerializedSize(null)
        // The write buffer never exceeds 4096 bytes.
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val writer = CodedOutputWriter(output, bufferSize)
        message.writeTo(writer)
        // Only bytes still held in the writer's buffer need a final flush.
        if (writer.position > 0) {
            writer.flush()
        }
    }

    /**
     * Each shared instance fixes one kind, so callers reuse these objects instead of constructing
     * them.
     */
    companion object {
        @JvmField
        val KIND_1 = ProtoSerializerKind(1)

        @JvmField
        val KIND_2 = ProtoSerializerKind(2)

        @JvmField
        val KIND_3 = ProtoSerializerKind(3)

        @JvmField
        val BACKGROUND_DISPATCHER = ProtoSerializerKind(4)

        @JvmField
        val KIND_5 = ProtoSerializerKind(5)

        @JvmField
        val KIND_6 = ProtoSerializerKind(6)

        @JvmField
        val NO_DECLARED_BRAND = ProtoSerializerKind(7)

        @JvmField
        val KIND_8 = ProtoSerializerKind(8)

        @JvmField
        val KIND_9 = ProtoSerializerKind(9)

        @JvmField
        val KIND_10 = ProtoSerializerKind(10)

        /**
         * Unlike lookupCipherSuite, this always makes a new entry and overwrites any cached one
         * for the name, without taking the instance lock.
         */
        @JvmStatic
        fun fromName(name: String): CipherSuiteInfo {
            val suite = CipherSuiteInfo(name)
            CipherSuiteInfo.byJavaName.put(name, suite)
            return suite
        }
    }
}

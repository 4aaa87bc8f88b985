/*
 * Builds signed token-transfer requests. Contract parameters are first sorted into typed entries
 * and wrapped as JSON under the procedure name. serialize then flattens that JSON into
 * length-prefixed hex records, recursing through nested objects and tagging each key with its code
 * from typeCodes. The encoded content is hashed together with a random nonce, the amount and a
 * sender decrypted from stored preferences, and the result is signed before the request is
 * assembled.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.drarotix.app.data.api.ContractRequestData
import com.drarotix.lib.api.TokenInfo
import com.drarotix.lib.api.Transaction
import com.drarotix.lib.api.TransactionCompat
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.util.ArrayList
import kotlin.random.Random

object TransactionHelper {
    /**
     * Gson is created lazily with HTML escaping off, so characters such as < or = in parameter
     * values reach the JSON unescaped.
     */
    private val gsonLazy: Lazy<Gson> = lazy {
        GsonBuilder().disableHtmlEscaping().create()
    }

    /**
     * Maps each key name to a four-character hex tag, which serialize writes after a record's
     * size; lookups are by JSON key name.
     */
    val typeCodes: Map<String, String> = linkedMapOf<String, String>().apply {
        put("root", "0000")
        put("custom", "0100")
        put("create_token", "0200")
        put("delegate", "0300")
        put("undelegate", "0400")
        put("signature", "0500")
        put("hash", "0600")
        put("string", "0700")
        put("int", "0800")
        put("bigint", "0900")
        put("float", "0a00")
        put("object", "0c00")
        put("key", "0d00")
        put("procedure_name", "0e00")
        put("parameters", "0f00")
        put("create_pos", "1000")
        put("pos_reward", "1100")
        put("transfer", "1200")
        put("mint", "1300")
        put("burn", "1400")
    }

    @JvmStatic
    fun buildTransactionRequest(
        context: Context,
        selectedToken: TokenInfo?,
        contractRequestData: ContractRequestData,
        amount: BigDecimal
    ): TransactionCompat.Request? {
        // Stays null when no token is selected, so callers get null instead of a request.
        var data: TransactionCompat.Request? = null
        if (selectedToken != null) {
            val list = ArrayList<Map<String, String>>()

            // Each non-null parameter becomes a two-entry map naming the key and holding the value
            // under its type, so fee_type = 2 gives {key: fee_type, int: 2}; null values are
            // skipped.
            contractRequestData.parameters().entries.forEach {
                if (it.value == null) {
                    return@forEach
                }

                val type: String = when {
                    it.value is String -> "string"
                    it.key == "fee_type" || it.key == "reissuable" || it.key == "minable" -> "int"
                    else -> "bigint"
                }

                val value = it.value.toString()

                list.add(mapOf("key" to it.key, type to value))
            }

            // The parameters key is unquoted here; org.json's lenient parser accepts it when this
            // text is parsed below.
            val paramsContent = "{\n" +
                    "            parameters : ${gsonLazy.value.toJson(list)}\n" +
                    "        }"

            // Nests the parameter list under the procedure name, giving {name: {parameters:
            // [...]}}, and serialize maps each of these keys through typeCodes.
            val content =
                "{${contractRequestData.procedureName()} : ${JSONObject(paramsContent)}}"

            val content64 = serialize(JSONObject(content))

            // Random nonce in the unsigned 32-bit range
            val nonce = BigDecimal.valueOf(Random.nextLong(0L, 4294967296L))
            // The decimal text of the nonce is used only in the hashed data, while the request
            // carries the numeric nonce.
            val randomString = nonce.toPlainString()

            val appCtx = context.applicationContext
            // The sender comes from the stored public_key after decryption; a missing, empty or
            // undecryptable key leaves the sender empty instead of failing.
            val prefs = appCtx.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)
            val publicKey = prefs.getString("public_key", null)
            val from = try {
                if (!TextUtils.isEmpty(publicKey)) {
                    AddressCrypto.decrypt(appCtx, publicKey!!)
                } else {
                    ""
                }
            } catch (ex: CryptoException) {
                ""
            }

            // Converts the amount into base units, and its plain-string form is what goes into the
            // hash.
            val amountValue: BigDecimal = MathUtils.INSTANCE.toUnits(amount)

            // Hash input combines the amount, nonce, sender, token hash, lowercased content and
            // the fixed final field; its bytes are signed on the next line.
            val dataToHash = Transaction.buildHashData(
                amountValue.toPlainString(),
                randomString,
                from,
                selectedToken.hash,
                content64.toLowerCase(),
                "0000000000000000000000000000000000000000000000000000000000000001"
            ).toByteArray()

            val signature = TransactionSigner.sign(context, dataToHash)

            data = TransactionCompat.Request(
                amountValue.toString(),
                from,
                nonce.toLong(),
                signature,
                selectedToken.hash,
                content64,
                "0000000000000000000000000000000000000000000000000000000000000001"
            )
        }
        return data
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun serialize(dataObject: Any): String {
        var size: Int
        // Containers are encoded recursively, and any other value is emitted as its toString text,
        // so the number 5 becomes "5".
        if (dataObject is JSONArray || dataObject is JSONObject) {
            var hex = ""
            if (dataObject is JSONArray) {
                // Array elements must be JSON objects, since getJSONObject throws JSONException
                // otherwise; their encodings are joined with no separator.
                for (i in 0 until dataObject.length()) {
                    hex += serialize(dataObject.getJSONObject(i))
                }
            } else if (dataObject is JSONObject) {

                // Each key becomes one record made of size, type code and encoded value, written
                // in the object's key iteration order.
                val keys = dataObject.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    val typeCode = typeCodes[key]
                    val child = dataObject.get(key)
                    val value = serialize(child)

                    // Record length in hex characters: 4 for the size, 4 for the type code, then the value
                    size = value.length + 8
                    // 65535 is the largest size four hex characters can hold, so the padded size
                    // never exceeds four characters.
                    if (size > 65535)
                        throw IllegalStateException("Size can't be bigger than 65535")
                    var messageSize = BigDecimal(size).toBigInteger().toString(16)

                    // Pads first to an even length and then to four characters; for example, value
                    // "abc" gives size 11, hex "b", padded "000b", and the record "000b0700abc"
                    // under key string.
                    while (messageSize.length % 2 != 0) {
                        messageSize = "0$messageSize"
                    }
                    while (messageSize.length < 4) {
                        messageSize = "0$messageSize"
                    }

                    hex += "$messageSize$typeCode$value"
                }
            }
            return hex
        } else {
            return dataObject.toString()
        }
    }
}

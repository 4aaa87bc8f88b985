package unnamed

import com.drarotix.app.data.response.TransactionResponse

/** The node's answer to the last transaction post (TRANSACTION); null when the post failed. */
class TransactionRepository : LiveDataBase<TransactionResponse?>()

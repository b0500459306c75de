package com.ch999.jiujibase.data

/** A package offered with the product. */
class ProductNewPackageBean {
    var idCompact: Int = 0
    /** The package's ppid for each of the product's SKUs, by the SKU's ppid. */
    var ppids: Map<String, String>? = null

    /** The package's ppid for the SKU, or the SKU's own ppid when the package has none for it. */
    fun getSelectedPpid(ppid: String?): String? = ppids?.get(ppid) ?: ppid
}

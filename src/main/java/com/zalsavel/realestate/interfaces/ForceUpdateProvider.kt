package com.zalsavel.realestate.interfaces

interface ForceUpdateProvider {
    /**
     * @param availableVersionCode - version code of the available version.
     * @param doUpdate - function that performs the update.
     */
    fun requestUpdateShouldBeImmediate(availableVersionCode: Int, doUpdate: () -> Unit)
}

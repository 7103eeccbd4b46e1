/*
 * Shows a grid of report shortcuts and opens the matching report screen when one is tapped.
 * onCreate sets up the toolbar and grid view, then populateGrid asks buildMenuItems for the
 * entries. Those entries depend on the session's role names and feature flags. The click listener
 * rebuilds the same list, and the tapped entry's id, not its grid position, picks the target
 * activity and the type extra passed to it. Any exception during setup is logged, and the grid is
 * left without an adapter.
 */
package com.pririza.activity

import app.adapter.MenuTabAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.pririza.micro.AepsMatmReportActivity
import com.pririza.model.MenuTabBean
import com.pririza.upiatm.report.ui.ReportActivity
import app.config2.ApiConfig
import log.Logger2
import payment.AppHelper
import app.res2.AnimIds
import app.res2.DrawableIds
import app.res2.LayoutIds
import app.res2.ResourceIds
import app.res2.ResourceIds2

class AllReportsActivity : AppCompatActivity() {

    /**
     * Session helper that buildMenuItems reads for role labels and for the DMR, AEPS, MATM and
     * admin flags. It must be assigned in onCreate before populateGrid runs.
     */
    lateinit var session: AppHelper
    lateinit var context: Context
    lateinit var gridView: GridView
    /**
     * Stays null if buildMenuItems returns an empty list, because populateGrid then skips creating
     * the adapter.
     */
    var adapter: MenuTabAdapter? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityAllReports)
        // Window styling uses a helper bound to the activity itself, while session is built from
        // the application context.
        AppHelper(this).applyWindowStyle(window, window.decorView)
        context = this
        session = AppHelper(applicationContext)
        // One try block covers the toolbar, the grid lookup and grid population. A failure at any
        // step is logged, and the later steps are skipped.
        try {
            val toolbar = findViewById<View>(ResourceIds.toolbar) as Toolbar
            toolbar.setTitle(
                getString(ResourceIds2.allReports)
            )
            toolbar.setNavigationIcon(DrawableIds.backArrow)
            toolbar.setNavigationOnClickListener { onNavigationClick(it) }
            gridView = findViewById<View>(ResourceIds.gridView) as GridView
            populateGrid()
        } catch (ex: Exception) {
            Logger2.getInstance().debug(TAG)
            Logger2.getInstance().error(ex)
            Log.e("Exception", " == $ex")
        }
    }

    fun onNavigationClick(v: View) {
        finish()
    }

    fun populateGrid() {
        try {
            // buildMenuItems is called here, again for the adapter, and again on every click. Each
            // call creates fresh beans from the current session state rather than reusing a stored
            // list.
            if (buildMenuItems().isNotEmpty()) {
                adapter = MenuTabAdapter(context, buildMenuItems(), "")
                gridView.adapter = adapter
                gridView.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        val item = buildMenuItems()[position].id

                        // Ids without a branch fall through and do nothing.
                        when (item) {
                            0 -> {
                                context.startActivity(Intent(context, ReportBalActivity::class.java))
                            }

                            // Ids 1 to 6 come in pairs that open the same screen, with the type
                            // extra set to "main" or "dmr" to pick which account's records it
                            // shows.
                            1 -> {
                                val intent = Intent(context, RechReportsActivity::class.java)
                                intent.putExtra(ApiConfig.typeKey, "main")
                                context.startActivity(intent)
                            }

                            2 -> {
                                val intent = Intent(context, RechReportsActivity::class.java)
                                intent.putExtra(ApiConfig.typeKey, "dmr")
                                context.startActivity(intent)
                            }

                            3 -> {
                                val intent = Intent(context, FundTransferActivity::class.java)
                                intent.putExtra(ApiConfig.typeKey, "main")
                                context.startActivity(intent)
                            }

                            4 -> {
                                val intent = Intent(context, FundTransferActivity::class.java)
                                intent.putExtra(ApiConfig.typeKey, "dmr")
                                context.startActivity(intent)
                            }

                            5 -> {
                                val intent = Intent(context, FundRecActivity::class.java)
                                intent.putExtra(ApiConfig.typeKey, "main")
                                context.startActivity(intent)
                            }

                            6 -> {
                                val intent = Intent(context, FundRecActivity::class.java)
                                intent.putExtra(ApiConfig.typeKey, "dmr")
                                context.startActivity(intent)
                            }

                            7 -> {
                                val intent =
                                    Intent(context, AepsMatmReportActivity::class.java)
                                // For the AEPS entry, the type extra holds a URL constant from
                                // ApiConfig instead of a mode name. The MATM branch below does the
                                // same with its own constant.
                                intent.putExtra(ApiConfig.typeKey, ApiConfig.aepsTxnsUrl)
                                // context was set to this activity in onCreate, so the cast holds,
                                // and the enter/exit animation applies to this transition.
                                context.startActivity(intent)
                                (context as Activity).overridePendingTransition(
                                    AnimIds.enter,
                                    AnimIds.exit
                                )
                            }

                            8 -> {

                                val intent =
                                    Intent(context, AepsMatmReportActivity::class.java)
                                intent.putExtra(ApiConfig.typeKey, ApiConfig.matmTxnsUrl)
                                context.startActivity(intent)
                                (context as Activity).overridePendingTransition(
                                    AnimIds.enter,
                                    AnimIds.exit
                                )
                            }

                            // These branches call the activity's own startActivity and
                            // overridePendingTransition; since context is this activity, the
                            // effect matches the branches above.
                            9 -> {
                                startActivity(
                                    Intent(context, GetDmtHistActivity::class.java)
                                )
                                overridePendingTransition(AnimIds.enter, AnimIds.exit)
                            }

                            10 -> {
                                startActivity(Intent(context, ReportActivity::class.java))
                                overridePendingTransition(AnimIds.enter, AnimIds.exit)
                            }


                        }
                    }
            }
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.getInstance().debug(TAG)
            Logger2.getInstance().error(ex)
        }
    }

    /**
     * Builds entries in a fixed order, prefixing report labels with the user or DMR role from the
     * session. Optional entries are added only when their session flag is on. If an exception
     * occurs, building stops and the entries added so far are returned.
     */
    fun buildMenuItems(): List<MenuTabBean> {
        val itemList = ArrayList<MenuTabBean>()
        try {
            itemList.add(
                MenuTabBean(
                    0,
                    DrawableIds.balanceReport,
                    getString(ResourceIds2.balanceReport),
                    "false"
                )
            )
            itemList.add(
                MenuTabBean(
                    1,
                    DrawableIds.rechargeReport,
                    session.getUserRole() + " " + getString(ResourceIds2.rechargeReport),
                    "false"
                )
            )
            // DMR entries 2, 4 and 6 appear only when DMR is enabled, and their labels use the DMR
            // role instead of the user role.
            if (session.isDmrEnabled) {
                itemList.add(
                    MenuTabBean(
                        2,
                        DrawableIds.dmrRechargeReport,
                        session.getDmrRole() + " " + getString(ResourceIds2.rechargeReport),
                        "false"
                    )
                )
            }
            itemList.add(
                MenuTabBean(
                    3,
                    DrawableIds.fundTransfer,
                    session.getUserRole() + " " + getString(ResourceIds2.fundTransfer),
                    "false"
                )
            )
            if (session.isDmrEnabled) {
                itemList.add(
                    MenuTabBean(
                        4,
                        DrawableIds.dmrFundTransfer,
                        session.getDmrRole() + " " + getString(ResourceIds2.fundTransfer),
                        "false"
                    )
                )
            }
            itemList.add(
                MenuTabBean(
                    5,
                    DrawableIds.fundReceived,
                    session.getUserRole() + " " + getString(ResourceIds2.fundReceived),
                    "false"
                )
            )

            if (session.isDmrEnabled) {
                itemList.add(
                    MenuTabBean(
                        6,
                        DrawableIds.dmrFundReceived,
                        session.getDmrRole() + " " + getString(ResourceIds2.fundReceived),
                        "false"
                    )
                )
            }
            if (session.isAepsEnabled) {
                itemList.add(
                    MenuTabBean(
                        7,
                        DrawableIds.aepsReport,
                        getString(ResourceIds2.aepsReport),
                        "false"
                    )
                )
            }

            // The UPI ATM entry, id 10, needs both the MATM flag and the admin flag.
            if (session.isMatmEnabled) {
                if (session.isAdmin) {
                    itemList.add(

                        MenuTabBean(
                            10,
                            DrawableIds.upiAtmReport,
                            getString(ResourceIds2.upiAtmReport),
                            "false"
                        )
                    )
                }
            }
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.getInstance().debug(TAG)
            Logger2.getInstance().error(ex)
        }

        return itemList
    }

    companion object {
        val TAG = AllReportsActivity::class.java.simpleName

        init {
            // Runs once when the class is loaded. It lets vector drawables referenced by resource
            // id, such as the toolbar icon, load through AppCompat.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}

package com.galrevan.pro.ui.main.taxi.fragments

import android.view.View

/**
 * Clicks on the action button, whose label showTariff sets by tariff type (checkout, price offer,
 * select, products, link). Runs the selected tariff's action exactly as [TariffClickListener] does.
 */
class ActionButtonClickListener(fragment: MainFragment) : View.OnClickListener by TariffClickListener(fragment)

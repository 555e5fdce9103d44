/*
 * Lets the user pick Celsius or Fahrenheit with two buttons and passes the choice to a
 * WeatherViewModel. Clicks are dropped until setViewModel is called. A click does not change the
 * buttons itself, so the caller shows the model's unit through setCelsiusSelected.
 */
package galsatia.pgs.com.galsatia.features.weather.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.appex.smoothred.R
import app.ui.binding.TemperatureUnitSwitchBinding as TemperatureSwitchBinding
import app.weather.viewmodel.TemperatureUnit
import app.weather.viewmodel.WeatherViewModel

class TemperatureSwitchView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), View.OnClickListener {

    var binding: TemperatureSwitchBinding
    private var viewModel: WeatherViewModel? = null

    init {
        binding = TemperatureSwitchBinding.inflate(LayoutInflater.from(context), this, true)
        binding.celsiusButton.setOnClickListener(this)
        binding.fahrenheitButton.setOnClickListener(this)
    }

    /**
     * The button of the selected unit is disabled, so only the other one can be tapped.
     */
    fun setCelsiusSelected(value: Boolean) {
        binding.celsiusButton.isEnabled = !value
        binding.fahrenheitButton.isEnabled = value
    }

    override fun onClick(view: View) {
        // Any view other than fahrenheitButton means CELSIUS.
        viewModel?.setTemperatureUnit(
                if (view.getId() == R.id.fahrenheitButton)
                    TemperatureUnit.FAHRENHEIT
                else
                    TemperatureUnit.CELSIUS)
    }

    fun setViewModel(weatherViewModel: WeatherViewModel) {
        viewModel = weatherViewModel
    }
}

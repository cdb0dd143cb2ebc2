package com.cylavan.flybook.ui.screens

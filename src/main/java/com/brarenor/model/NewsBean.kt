package com.brarenor.model
